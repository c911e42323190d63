package com.zenvelix.commonui.photobrowser.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.photobrowser.bean.CommonuiJumpInfo;

import app.util.StringBuilderFactory2;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class JumpUtils {
    private static transient ISurgeon $surgeonFlag;

    public static void jumpWithTripJumpInfo(Context context, CommonuiJumpInfo jumpInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{context, jumpInfo});
        } else if (jumpInfo != null) {
            if (context == null) {
                // A null context falls back to StaticContext.c() so the jump can still be issued.
                context = StaticContext.c();
            }
            String jumpUrl = getJumpUrl(jumpInfo);
            // An empty string from getJumpUrl means no branch matched, so no navigation happens.
            if (!TextUtils.isEmpty(jumpUrl)) {
                UniApi.f().e(context, jumpUrl, null);
            }
        }
    }

    public static String getJumpUrl(CommonuiJumpInfo jumpInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{jumpInfo});
        }
        String targetUrl = "";
        if (jumpInfo != null) {
            if (jumpInfo.isJumpNative() && !TextUtils.isEmpty(jumpInfo.getPageName()) && jumpInfo.getParams() == null) {
                targetUrl = StringBuilderFactory2.newBuilder("page://").append(jumpInfo.getPageName()).toString();
            } else if (jumpInfo.isJumpNative() && !TextUtils.isEmpty(jumpInfo.getPageName()) && jumpInfo.getParams() != null) {
                targetUrl = StringBuilderFactory2.newBuilder("page://").append(jumpInfo.getPageName()).append("?params=").append(JSON.toJSONString(jumpInfo.getParams())).toString();
            } else if (!TextUtils.isEmpty(jumpInfo.getJumpH5Url())) {
                targetUrl = jumpInfo.getJumpH5Url();
            }
        }
        return targetUrl;
    }

    public static void jumpbyUrl(Context context, String url, Bundle options) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{context, url, options});
        } else if (!TextUtils.isEmpty(url)) {
            if (options == null) {
                options = new Bundle();
            }
            // When the caller passes a bundle, that same object is changed and any earlier "url"
            // entry is overwritten.
            options.putString("url", url);
            UniApi.f().e(context, "page://act_webview", options);
        }
    }

    public static void jump2Weex(Context context, String url, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{context, url, bundle});
        } else if (!TextUtils.isEmpty(url)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // As in jumpbyUrl, the caller's bundle receives the "url" entry before it is handed
            // on.
            bundle.putString("url", url);
            UniApi.f().e(context, "zenvelix://weex_view", bundle);
        }
    }

    public static void jumpbyH5Url(Context context, CommonuiJumpInfo jumpInfo, Bundle options) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{context, jumpInfo, options});
        } else if (jumpInfo != null && !TextUtils.isEmpty(jumpInfo.getJumpH5Url())) {
            if (options == null) {
                options = new Bundle();
            }
            jumpbyUrl(context, jumpInfo.getJumpH5Url(), options);
        }
    }
}
