/*
 * Shows the location row and opens location selection through the biz handler when it is tapped.
 * When isShowLocation is set, the current poi name, city and location info are passed along;
 * otherwise nulls are passed. checkDataReady simply returns isShowLocation, which bindLocationInfo
 * sets to true whenever it writes text into the row. The poi fields are public and read at click
 * time, and nothing in this class assigns them.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.widget.LocationWidget;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.uniapi.UniApi;

public class LocationPlugin extends BasePlugin {
    private LocationWidget mWidget;
    private ViewGroup mRootView;
    private IPublisherBiz mBizHandler;
    public boolean isShowLocation = false;
    public String poiName;
    public String poiCityName;
    public String locationInfo;
    public String locationPlaceHoldText = "选择你的位置";

    public LocationPlugin(ViewGroup mRootView, IPublisherBiz mBizHandler) {
        this.mBizHandler = mBizHandler;
        this.mRootView = mRootView;
        mWidget = new LocationWidget(this.mRootView.getContext());
        mRootView.addView(mWidget);
    }

    @Override
    public void bindData(PublisherDataBean.ComponentsBean data) {
        super.bindData(data);

        PublisherDataBean.ComponentsBean.PropertiesBean properties = data.getProperties();
        if (properties != null) {
            // After this, isShowLocation becomes true through bindLocationInfo, so checkDataReady
            // returns true even while only placeholder text is shown.
            locationPlaceHoldText = properties.getPlaceHolderText();
            bindLocationInfo(locationPlaceHoldText);
        }
        // The listener is set on every bindData, replacing any earlier one. Exposure is likewise
        // logged on each call.
        mWidget.mLlLocationContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //UT埋点 点击"选择我的位置"
                UniApi.g().uploadClickProps(v, "location", mBizHandler.getBizTypeParam(), FliggyPublisherActivity.sSpmAB + ".location.d0");
                // isShowLocation chooses whether the picker opens with the stored poiName,
                // poiCityName and locationInfo or with nulls.
                if (isShowLocation) {
                    mBizHandler.goToSelectLocation(poiName, poiCityName, locationInfo);
                } else {
                    mBizHandler.goToSelectLocation(null, null, null);
                }
            }
        });
        ExposureLoggingUtil.exposureLogging(mWidget.mLlLocationContainer, FliggyPublisherActivity.sSpmAB + ".location.d0");
    }

    @Override
    public boolean checkDataReady() {
        return isShowLocation;
    }


    /**
     * The parameter shadows the locationInfo field, so only the label and the flag change; the
     * field passed to goToSelectLocation stays as it was.
     */
    public void bindLocationInfo(String locationInfo) {
        mWidget.mTvLocation.setText(locationInfo);
        isShowLocation = true;
    }
}
