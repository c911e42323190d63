/*
 * A plugin for linking selected products. The constructor adds a CommodityWidget to the root.
 * bindData sets the title and placeholder, logs exposure, and installs a click handler that logs
 * the click and passes the current commodityData to the biz handler's selection flow. The
 * selection result is expected back as JSON through bindCommodityData. That method stores the raw
 * string, parses it into a CommodityBean, shows up to two thumbnails plus a "more" mask, writes a
 * count label and rebuilds commodityIds. checkDataReady depends only on whether that raw string is
 * non-empty.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonpublisher.bean.CommodityBean;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.widget.CommodityWidget;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class CommodityPlugin extends BasePlugin {
    private static transient ISurgeon $surgeonFlag;

    private ViewGroup mRootView;

    private IPublisherBiz mBizHandler;

    private CommodityWidget mWidget;

    /**
     * The raw JSON from the last bindCommodityData call. It is stored before parsing, so even text
     * that fails to parse counts as ready and is passed back to the selection flow.
     */
    public String commodityData;


    /**
     * Ids from the latest parse whose selectedData list was non-null. The final list is cleared
     * and refilled rather than replaced, so anyone holding the reference sees the updates.
     */
    public final List<String> commodityIds = new ArrayList<>();

    public CommodityPlugin(ViewGroup rootView, IPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mRootView = rootView;
        mWidget = new CommodityWidget(mRootView.getContext());
        mRootView.addView(mWidget);
    }

    public void bindCommodityData(String data) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, data});
            return;
        }
        commodityData = data;
        try {
            // For null or empty input, the widget and commodityIds are left as they were.
            if (!TextUtils.isEmpty(data)) {
                CommodityBean commodityBean = JSON.parseObject(data, CommodityBean.class);
                // A null bean or a null selectedData list also leaves the widget and the ids
                // unchanged.
                if (commodityBean != null && commodityBean.selectedData != null) {
                    int selectedCount = commodityBean.selectedData.size();
                    // For example, with 3 items the first image is shown, the label includes the
                    // count 3, the second image layout appears, and the mask and colon views
                    // appear as well.
                    if (selectedCount > 0) {
                        CommodityBean.CommodityItem commodityItem = commodityBean.selectedData.get(0);
                        mWidget.mIvCommodityImgOne.setImageUrl(commodityItem.imageUrl);
                        mWidget.mIvCommodityImgOne.setVisibility(View.VISIBLE);
                        mWidget.mTvLink.setText("已关联" + selectedCount + "个商品");
                    } else {
                        // With zero items the first image is hidden and the label is reset to a
                        // fixed default, which replaces any placeholder that bindData set.
                        mWidget.mIvCommodityImgOne.setVisibility(View.GONE);
                        mWidget.mTvLink.setText("关联收藏的商品");
                    }
                    if (selectedCount > 1) {
                        CommodityBean.CommodityItem commodityItem = commodityBean.selectedData.get(1);
                        mWidget.mIvCommodityImgTwo.setImageUrl(commodityItem.imageUrl);
                        mWidget.mFlCommodityImgLayout.setVisibility(View.VISIBLE);
                    } else {
                        mWidget.mFlCommodityImgLayout.setVisibility(View.GONE);
                    }
                    // The mask and colon show only when there are more items than the two
                    // thumbnails.
                    if (selectedCount > 2) {
                        mWidget.mMaskView.setVisibility(View.VISIBLE);
                        mWidget.mColonView.setVisibility(View.VISIBLE);
                    } else {
                        mWidget.mMaskView.setVisibility(View.GONE);
                        mWidget.mColonView.setVisibility(View.GONE);
                    }
                    // The ids are rebuilt in selection order, with one entry per item, including
                    // any null ids.
                    commodityIds.clear();

                    for (CommodityBean.CommodityItem item: commodityBean.selectedData) {
                        commodityIds.add(item.id);
                    }
                }
            }
        }
        catch (Throwable e) {
            // Any parse or view failure is logged and swallowed. By this point commodityData has
            // already changed, and the widget may be only partly updated.
            UniApi.c().e("CommodityPlugin", "" + e);
        }
    }

    @Override
    public void bindData(PublisherDataBean.ComponentsBean componentsBean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, componentsBean});
            return;
        }
        super.bindData(componentsBean);
        mWidget.mTvTitle.setText(componentsBean.getName());
        if (componentsBean.getProperties() != null) {
            // The placeholder is applied only when it is non-null, so an empty string still clears
            // the link text.
            if (componentsBean.getProperties().getPlaceHolderText() != null) {
                mWidget.mTvLink.setText(componentsBean.getProperties().getPlaceHolderText());
            }
        }
        mWidget.mRlCommodityContainer.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // A fixed spm C of "commodity" is used here, unlike CheckedBoxPlugin, which uses
                // the component type.
                String spmC = "commodity";
                String params = FliggyPublisherActivity.sSpmAB + "." + spmC + ".d0";
                UniApi.g().uploadClickProps(v, spmC, mBizHandler.getBizTypeParam(), params);
                if (mBizHandler != null) {
                    mBizHandler.goToSelectCommodity(commodityData);
                }
            }
        });
        ExposureLoggingUtil.exposureLogging(mWidget.mRlCommodityContainer, FliggyPublisherActivity.sSpmAB + ".commodity.d0");
    }

    @Override
    public boolean checkDataReady() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // Ready only after a non-empty string has been passed to bindCommodityData, whether or not
        // it parsed.
        return !TextUtils.isEmpty(commodityData);
    }
}
