/*
 * Shows an on/off sync toggle with an optional caption, starting from the state given in the
 * component properties and flipping it on each tap. bindData reads the caption and initial state
 * and installs the click handler, and the current choice lives in the public isSync field for the
 * caller to read. The plugin never blocks submission.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.widget.SyncWidget;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.uniapi.UniApi;

/**
 * Publisher plugin for Sync.
 */
public class SyncPlugin extends BasePlugin {
    /**
     * Holds the user's current choice; it starts false and is overwritten by bindData when
     * properties are present.
     */
    public boolean isSync;
    private ViewGroup mRootView;
    private SyncWidget mWidget;
    private IPublisherBiz mBizHandler;

    public SyncPlugin(ViewGroup rootView, IPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mRootView = rootView;
        mWidget = new SyncWidget(mRootView.getContext());
        rootView.addView(mWidget);
    }

    @Override
    public void bindData(PublisherDataBean.ComponentsBean data) {
        super.bindData(data);
        PublisherDataBean.ComponentsBean.PropertiesBean properties = data.getProperties();
        // Without properties nothing is bound, leaving isSync false and no click handler on the
        // icon.
        if (properties == null) {
            return;
        }
        if (!TextUtils.isEmpty(properties.getSyncText())) {
            mWidget.mTvSyncText.setText(properties.getSyncText());
            mWidget.mTvSyncText.setVisibility(View.VISIBLE);
            // Exposure is logged only when there is a caption to show.
            ExposureLoggingUtil.exposureLogging(mWidget, FliggyPublisherActivity.sSpmAB + ".sync" + ".d0");
        }else {
            // INVISIBLE, unlike GONE, keeps the caption's space in the layout.
            mWidget.mTvSyncText.setVisibility(View.INVISIBLE);
        }
        isSync = properties.isSync();
        if (isSync) {
            // The icon is a text glyph, so its state is shown through text color: one color for on
            // and another for off, and the click handler reuses the same pair.
            mWidget.mIftvSyncIcon.setTextColor(Color.parseColor("#FFC900"));
        } else {
            mWidget.mIftvSyncIcon.setTextColor(Color.parseColor("#919499"));
        }
        mWidget.mIftvSyncIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                UniApi.g().uploadClickProps(view, "sync", mBizHandler.getBizTypeParam(), new StringBuilder().append(FliggyPublisherActivity.sSpmAB).append(".sync").append(".d0").toString());
                // Flips the flag and the color together so the shown state always matches isSync.
                if (isSync) {
                    isSync = false;
                    mWidget.mIftvSyncIcon.setTextColor(Color.parseColor("#919499"));
                } else {
                    isSync = true;
                    mWidget.mIftvSyncIcon.setTextColor(Color.parseColor("#FFC900"));
                }
            }
        });
    }

    @Override
    public boolean checkDataReady() {
        // Syncing is optional, so this plugin is always ready and has no reason to report.
        return true;
    }

    @Override
    public String dataNoReadyReason() {
        return null;
    }
}
