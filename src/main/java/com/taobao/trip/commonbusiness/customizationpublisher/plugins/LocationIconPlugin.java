package com.taobao.trip.commonbusiness.customizationpublisher.plugins;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.trip.commonbusiness.customizationpublisher.biz.NewIPublisherBiz;
import com.taobao.trip.commonbusiness.customizationpublisher.widget.LocationIconWidget;

import java.util.Map;

/**
 * The place block. A tap opens the place picker; the picked place's name (or its city) shows in
 * the row and its poiInfo goes out with the post.
 */
public class LocationIconPlugin extends BasePlugin {

    private final NewIPublisherBiz mBizHandler;
    final LocationIconWidget mWidget;
    public String poiName;
    public String poiCityName;
    public Map poiInfo;

    public LocationIconPlugin(ViewGroup rootView, NewIPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mWidget = new LocationIconWidget(rootView.getContext());
        rootView.addView(mWidget);
        mWidget.mLlLocationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object poiId = poiInfo != null ? poiInfo.get("poiId") : null;
                mBizHandler.goToSelectLocation(poiName, poiId != null ? String.valueOf(poiId) : null, poiInfo);
            }
        });
    }

    /** Shows the picked place; null clears it. */
    public void bindLocationInfo(String location) {
        mWidget.mTvLocation.setText(location);
        mWidget.mLocation_tag.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(location)) {
            poiInfo = null;
        }
    }

    /** The place is optional. */
    @Override
    public boolean checkDataReady() {
        return true;
    }
}
