/*
 * A rating plugin. The constructor adds a CreditHotelScoreWidget to the root. bindData copies the
 * dimension id and name from the component properties, shows the name label, and listens on the
 * rating bar, turning each rating change into an integer score after logging it as a click. If
 * there are no properties, the whole widget is hidden. checkDataReady always returns true, so an
 * unrated score of 0 does not block anything.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.commonbusiness.commonpublisher.widget.CreditHotelScoreWidget;

import mivevan.android.uniapi.UniApi;

public class CreditHotelScorePlugin extends BasePlugin {
    private static transient ISurgeon $surgeonFlag;
    private ViewGroup mRootView;

    private IPublisherBiz mBizHandler;

    private CreditHotelScoreWidget mWidget;

    /**
     * The rating doubled and truncated to an int. It stays 0 until the user changes the rating.
     */
    public int score; //分数

    /**
     * dimensionId and dimensionName are copied from the properties on every bindData call that has
     * properties.
     */
    public String dimensionId;

    public String dimensionName;

    public CreditHotelScorePlugin(ViewGroup rootView, IPublisherBiz bizHandler) {
        mRootView = rootView;
        mBizHandler = bizHandler;
        mWidget = new CreditHotelScoreWidget(mRootView.getContext());
        mRootView.addView(mWidget);
    }

    @Override
    public void bindData(PublisherDataBean.ComponentsBean componentsBean) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, componentsBean});
            return;
        }
        super.bindData(componentsBean);
        // The constructor always assigns mWidget, so this return is reached only if the field is
        // cleared later.
        if (mWidget == null) {
            return;
        }
        PublisherDataBean.ComponentsBean.PropertiesBean properties  = componentsBean.getProperties();
        // With no properties the widget is hidden, no listener is attached, and any earlier
        // dimension values are kept.
        if (properties == null) {
            mWidget.setVisibility(View.GONE);
        } else {
            dimensionId = properties.getDimensionId();
            dimensionName = properties.getDimensionName();
            // dimensionName is stored even when it is empty. The label is only hidden in that
            // case.
            if (!TextUtils.isEmpty(properties.getDimensionName())) {
                mWidget.mTvName.setText(properties.getDimensionName());
                mWidget.mTvName.setVisibility(View.VISIBLE);
            } else {
                mWidget.mTvName.setVisibility(View.GONE);
            }
            mWidget.mFrbRateStar.setOnRatingChangeListener(new ZenvelixRatingBar.OnRatingChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onRatingChange(float start) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, start});
                        return;
                    }
                    String params = FliggyPublisherActivity.sSpmAB + ".credit-score.d0";
                    UniApi.g().uploadClickProps(mWidget.mFrbRateStar, "credit-score", mBizHandler.getBizTypeParam(), params);
                    // For example, 3.5 stars gives 7, and 4.25 gives 8 because the cast truncates
                    // 8.5.
                    score = (int) (start * 2);
                }
            });
            // The widget is made visible and its exposure is logged only when properties exist.
            mWidget.setVisibility(View.VISIBLE);
            ExposureLoggingUtil.exposureLogging(mWidget, FliggyPublisherActivity.sSpmAB + ".credit-score.d0");
        }
    }

    @Override
    public boolean checkDataReady() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // A missing rating never blocks readiness, so this returns true.
        return true;
    }

    @Override
    public String dataNoReadyReason() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        // No reason is needed because checkDataReady never reports not-ready.
        return null;
    }
}
