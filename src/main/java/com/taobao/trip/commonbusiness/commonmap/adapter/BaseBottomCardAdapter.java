/*
 * Abstract base for map bottom cards: subclasses build their view in genRootView and fill it in
 * bindData, and may call setExposureLogging to tag a view for exposure tracking.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.view.View;

import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapConfig;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

/**
 * 地图底部卡牌基类
 */
public abstract class BaseBottomCardAdapter<T> {

    public abstract View genRootView();

    public abstract void bindData(T data);

    /**
     * Builds an spm from both names and sends it with the current poiId from the shared config as
     * exposure properties.
     */
    public void setExposureLogging(View exposureView, String pageImg, String cardImg) {
        HashMap<String, String> properties = new HashMap<>(2);
        String poiId = CommonMapConfig.getInstance().mSpoiId;
        properties.put("spm", CommonMapUtils.generateSpm(pageImg, cardImg, -1));
        properties.put("poiId", poiId);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(exposureView, pageImg, cardImg, properties);
    }
}
