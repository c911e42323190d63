/*
 * A toggle plugin. The constructor builds a CheckedBoxWidget and appends it to the given root.
 * bindData reads the component properties to show an optional label and to set the starting
 * isChecked state and icon colour. It also installs a click listener that logs the click and then
 * flips isChecked along with the colour. Because checkDataReady returns true and dataNoReadyReason
 * returns null, this plugin never holds back readiness. Every method first checks InstrumentAPI
 * and hands the call to a registered patch when one exists.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.widget.CheckedBoxWidget;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.uniapi.UniApi;

public class CheckedBoxPlugin extends BasePlugin {
    private static transient ISurgeon $surgeonFlag;

    private ViewGroup mRootView;

    private IPublisherBiz mBizHandler;

    private CheckedBoxWidget mWidget;

    /**
     * Current toggle state. bindData sets it and each icon click flips it.
     */
    public boolean isChecked;

    /**
     * The widget is added to rootView at construction time, so rootView must be non-null, and
     * plugins appear in the order they are built.
     */
    public CheckedBoxPlugin(ViewGroup rootView, IPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mRootView = rootView;
        mWidget = new CheckedBoxWidget(mRootView.getContext());
        mRootView.addView(mWidget);
    }

    @Override
    public void bindData(PublisherDataBean.ComponentsBean componentsBean) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, componentsBean});
            return;
        }
        super.bindData(componentsBean);
        PublisherDataBean.ComponentsBean.PropertiesBean properties = componentsBean.getProperties();
        // Without properties the method returns before any listener is installed, so the icon
        // cannot toggle and isChecked keeps its earlier value.
        if (properties == null)
            return;
        // The component type becomes the spm C segment for both exposure and click logging. For
        // example, a type of X gives sSpmAB + ".X.d0".
        final String spmC = componentsBean.getType();
        if (!TextUtils.isEmpty(properties.getCheckedText())) {
            mWidget.mTvAnonymousText.setText(properties.getCheckedText());
            mWidget.mTvAnonymousText.setVisibility(View.VISIBLE);
            // Exposure is logged only when the label is actually shown.
            ExposureLoggingUtil.exposureLogging(mWidget, FliggyPublisherActivity.sSpmAB + "." + spmC + ".d0");
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            mWidget.mTvAnonymousText.setVisibility(View.INVISIBLE);
        }
        isChecked = properties.isChecked();
        // Checked uses #FFC900 and unchecked uses #919499. The click listener below reuses these
        // same two colours, so change both places together.
        if (isChecked) {
            mWidget.mIftvAnonymousIcon.setTextColor(Color.parseColor("#FFC900"));
        } else {
            mWidget.mIftvAnonymousIcon.setTextColor(Color.parseColor("#919499"));
        }
        mWidget.mIftvAnonymousIcon.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // The click is logged before the state flips, so the log does not carry the new
                // value.
                String params = FliggyPublisherActivity.sSpmAB + "." + spmC + ".d0";
                UniApi.g().uploadClickProps(v, spmC, mBizHandler.getBizTypeParam(), params);
                if (isChecked) {
                    isChecked = false;
                    mWidget.mIftvAnonymousIcon.setTextColor(Color.parseColor("#919499"));
                } else {
                    isChecked = true;
                    mWidget.mIftvAnonymousIcon.setTextColor(Color.parseColor("#FFC900"));
                }
            }
        });
    }

    @Override
    public boolean checkDataReady() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // A toggle is valid in either state, so it is always ready.
        return true;
    }

    @Override
    public String dataNoReadyReason() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return null;
    }
}
