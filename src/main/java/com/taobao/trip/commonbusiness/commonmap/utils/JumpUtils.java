package com.taobao.trip.commonbusiness.commonmap.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class JumpUtils {
    public final static String KEY_IMAGE_URL = "thumbnailUrl";

    /**
     * 通过跳转信息跳转
     */
    public static void jumpbyH5Url(Context ctx, TripJumpInfo mJumpInfo) {
        jumpWithTripJumpInfo(ctx, mJumpInfo);
    }

    public static void jumpWithTripJumpInfo(Context ctx, TripJumpInfo mJumpInfo) {
        if (mJumpInfo == null)
            return;

        // A null context falls back to StaticContext.c().
        if (ctx == null) {
            ctx = StaticContext.c();
        }

        String jumpUrl = getJumpUrl(mJumpInfo);
        if (!TextUtils.isEmpty(jumpUrl)) {
            UniApi.f().e(ctx, jumpUrl, null);
        }
    }

    public static String getJumpUrl(TripJumpInfo mJumpInfo) {
        String jumpUrl = "";
        if (mJumpInfo == null)
            return jumpUrl;

        if (mJumpInfo.isJumpNative() && !TextUtils.isEmpty(mJumpInfo.getPageName()) && mJumpInfo.getParams() == null) {
            jumpUrl = new StringBuilder("page://").append(mJumpInfo.getPageName()).toString();
        } else if (mJumpInfo.isJumpNative() && !TextUtils.isEmpty(mJumpInfo.getPageName()) && mJumpInfo.getParams() != null) {
            jumpUrl = new StringBuilder("page://").append(mJumpInfo.getPageName())
                    .append("?params=").append(JSON.toJSONString(mJumpInfo.getParams()))
                    .toString();
        } else if (!TextUtils.isEmpty(mJumpInfo.getJumpH5Url())) {
            jumpUrl = mJumpInfo.getJumpH5Url();
        }

        return jumpUrl;
    }

    /**
     * 通过H5地址跳转，params为空时使用新的Bundle
     */
    public static void jumpbyH5Url(Context ctx, TripJumpInfo mJumpInfo, Bundle params) {
        // Only the H5 URL is used here, even when the info names a native page; without an H5 URL
        // nothing happens.
        if (mJumpInfo == null || TextUtils.isEmpty(mJumpInfo.getJumpH5Url()))
            return;
        if (params == null) {
            params = new Bundle();
        }
        String url = mJumpInfo.getJumpH5Url();
        jumpbyUrl(ctx, url, params);
    }

    public static void jumpbyUrl(Context ctx, String url, Bundle params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (params == null) {
            params = new Bundle();
        }
        // Writes into the caller's Bundle, replacing any existing url entry.
        params.putString("url", url);
        UniApi.f().e(ctx, "page://act_webview", params);
    }

}
