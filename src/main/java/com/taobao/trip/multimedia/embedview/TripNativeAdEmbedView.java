/*
 * Embedded view of type "customTaku" that builds a full-width frame, adds a native ad view only
 * when the ad SDK reports it is installed and initialised, and answers every bridge event with
 * success.
 */
package com.taobao.trip.multimedia.embedview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.zenvelix_3ad_sdk.view.ZenvelixNativeAdView;
import com.zenvelix.android.zenvelix_3ad_sdk_base.Zenvelix3AdSDKManager;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.embed.TripBaseEmbedView;

public class TripNativeAdEmbedView extends TripBaseEmbedView {

    @Override
    public boolean execute(String event, JSONObject params, JsCallBackContext callback) {
        
        Log.d("RecyclerView", "firent WVEmbedView_regionchanged action: " + event + ", params: " + params);
        
        // Replies "ok" and returns true for any event and params, so events are only logged, never
        // acted on or refused.
        callback.success("ok");
        return true;
    }

    @Override
    protected View generateView(Context context) {
        FrameLayout rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // When this check fails, the empty frame is still returned, so the embed gets a blank
        // container rather than null.
        if (!Zenvelix3AdSDKManager.getInstance().checkBundleInstalledAndInited()) {
            UniApi.getLogger().e("customTaku", "ad sdk is not installed or inited");
        } else {
            ZenvelixNativeAdView nativeAdView = new ZenvelixNativeAdView(context);
            rootView.addView(nativeAdView);
        }
        return rootView;
    }

    @Override
    protected String getViewType() {
        // The same string serves as the logger tag in generateView.
        return "customTaku";
    }
}
