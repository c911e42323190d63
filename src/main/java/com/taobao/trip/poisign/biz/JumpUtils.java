/*
 * Static helpers that open a URL in a webview page or a weex page through the navigator, and do
 * nothing when the URL is empty. jumpToSelectJumpH5 takes the URL from a PhotoSelectJumpInfo and
 * passes it on through openWebView.
 */
package com.taobao.trip.poisign.biz;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.picturecomment.data.PhotoSelectJumpInfo;

import mivevan.android.uniapi.UniApi;

public class JumpUtils {

    private static transient ISurgeon $surgeonFlag;

    /**
     * open the jump info's H5 url in a webview
     */
    public static void jumpToSelectJumpH5(Context context, PhotoSelectJumpInfo jumpInfo, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, jumpInfo, null});
            return;
        }
        // Returns without acting when jumpInfo is null or has no H5 URL; otherwise a fresh bundle
        // carries the URL.
        if (jumpInfo != null && !TextUtils.isEmpty(jumpInfo.getJumpH5Url())) {
            Bundle b = new Bundle();
            openWebView(context, jumpInfo.getJumpH5Url(), b);
        }
    }

    /**
     * open webview
     */
    public static void openWebView(Context context, String url, Bundle b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context, url, b});
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The url is written into the caller's bundle, which is then passed to the page, so b must
        // be non-null and still holds the url afterwards.
        b.putString("url", url);
        UniApi.getNavigator().openPage(context, "page://act_webview", b);
    }

    /**
     * open weex view
     */
    public static void openWeexView(Context context, String url, Bundle b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context, url, null});
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The weex page gets a new bundle that holds only the url.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        UniApi.getNavigator().openPage(context, "zenvelix://weex_view", bundle);
    }
}
