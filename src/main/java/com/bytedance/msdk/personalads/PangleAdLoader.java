/*
 * Loads ads from the "pangle" platform for the mediation adapter layer. loadAd reports a load
 * failure when no ad slot is set; otherwise it hands the application context to the internal
 * loader.
 */
package com.bytedance.msdk.personalads;

import android.content.Context;

import com.bytedance.msdk.adapter.BaseAdLoader;
import com.bytedance.msdk.api.AdError;

import java.util.Map;

/**
 * 用来加载来自穿山甲的广告
 *
 */
public class PangleAdLoader extends BaseAdLoader {


    @Override
    public void loadAd(Context mContext, Map<String, Object> map) {
        // Without a slot there is nothing to request, so the failure is reported and loading stops
        // here.
        if (adSlot == null) {
            notifyLoadFail(
                    new AdError(-99999,
                            "load ad fail adSlot is null"));
            return;
        }

        // The application context is passed instead of the caller's context, so a short-lived
        // Activity is not kept alive.
        loadAdInternal(mContext.getApplicationContext());
    }

    @Override
    public String getPlatformName() {
        return "pangle";
    }

    @Override
    public String getVersion() {
        return "6.8.0.9";
    }
    public java.lang.Object adSlot;
    public <R> R loadAdInternal(android.content.Context p0) { return null; }
    public void notifyLoadFail(com.bytedance.msdk.api.AdError p0) { }
}
