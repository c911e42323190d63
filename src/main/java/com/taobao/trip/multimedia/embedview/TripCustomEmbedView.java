package com.taobao.trip.multimedia.embedview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.zenvelix_3ad_sdk.view.ZenvelixListAdView;
import com.zenvelix.android.zenvelix_3ad_sdk_base.Zenvelix3AdSDKManager;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.embed.TripBaseEmbedView;

/**
 * Embed view "hybridTaku" that H5 pages in mixed-view mode place into their feeds: an ad list view
 * from the ad SDK, or an empty container while that SDK is not installed and initialized.
 */
public class TripCustomEmbedView extends TripBaseEmbedView {

    @Override
    public boolean execute(String event, JSONObject params, JsCallBackContext callback) {
        // The page sends no commands this view acts on; each is acknowledged as handled.
        callback.success("ok");
        return true;
    }

    @Override
    protected View generateView(Context context) {
        FrameLayout rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!Zenvelix3AdSDKManager.getInstance().checkBundleInstalledAndInited()) {
            UniApi.getLogger().e("hybridTaku", "ad sdk is not installed or inited");
        } else {
            rootView.addView(new ZenvelixListAdView(context));
        }
        return rootView;
    }

    @Override
    protected String getViewType() {
        return "hybridTaku";
    }
}
