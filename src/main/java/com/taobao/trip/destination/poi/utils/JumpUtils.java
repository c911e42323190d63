/*
 * Resolves a TripDestinationJumpInfo into a navigation URL and opens it through the UniApi
 * navigator. A separate path opens the H5 URL in the webview page, passing the URL as a Bundle
 * extra.
 */
package com.taobao.trip.destination.poi.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class JumpUtils {
    public static String buildJumpUrl(TripDestinationJumpInfo jumpInfo) {
        String jumpUrl = "";

        if (jumpInfo == null) {
            return "";
        }

        if (jumpInfo.isJumpNative() && !TextUtils.isEmpty(jumpInfo.getPageName()) && jumpInfo.getParams() == null) {
            jumpUrl = "page://" + jumpInfo.getPageName();
        } else if (jumpInfo.isJumpNative() && !TextUtils.isEmpty(jumpInfo.getPageName()) && jumpInfo.getParams() != null) {
            jumpUrl = "page://" + jumpInfo.getPageName() + "?params=" + JSON.toJSONString(jumpInfo.getParams());
        } else if (!TextUtils.isEmpty(jumpInfo.getJumpH5Url())) {
            jumpUrl = jumpInfo.getJumpH5Url();
        }

        return jumpUrl;
    }

    public static void openJumpInfo(Context context, TripDestinationJumpInfo jumpInfo) {
        if (jumpInfo == null) {
            return;
        }

        // A null context falls back to StaticContext.getContext() so the navigator still receives
        // one.
        if (context == null) {
            context = StaticContext.getContext();
        }
        String url = buildJumpUrl(jumpInfo);

        if (!TextUtils.isEmpty(url)) {
            UniApi.getNavigator().openPage(context, url,null);
        }
    }

    public static void openJumpInfoFromCaller(Context context, TripDestinationJumpInfo jumpInfo) {
        openJumpInfo(context, jumpInfo);
    }

    /**
     * Uses the H5 URL even when isJumpNative is set. It hands the caller's bundle to openWebView,
     * which writes into it.
     */
    public static void openH5JumpInfo(Context context, TripDestinationJumpInfo jumpInfo,
                                     Bundle bundle) {
        if (jumpInfo != null && !TextUtils.isEmpty(jumpInfo.getJumpH5Url())) {
            Bundle extras = bundle;
            openWebView(context, jumpInfo.getJumpH5Url(), extras);
        }
    }

    public static void openWebView(Context context, String url, Bundle extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        // Overwrites any "url" key already present in a caller-supplied bundle.
        extras.putString("url", url);
        UniApi.getNavigator().openPage(context, "page://act_webview", extras);
    }
}
