package com.taobao.trip.share.ui.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the links that are shared: a web link, the app's own page link ("page://<name>" with its
 * JSON "params"), or a web link that carries the app page to open natively ("native_url").
 */
public class CommonShareHelper {

    private static final CommonShareHelper INSTANCE = new CommonShareHelper();

    public static CommonShareHelper getInstance() {
        return INSTANCE;
    }

    /** The link with a scheme: "//m.example/x" becomes "https://m.example/x". */
    public String buildShareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "https:" + trimmed : trimmed;
    }

    public String buildPageShareUrl(String pageName, String params) {
        Uri.Builder builder = new Uri.Builder().scheme("page").authority(pageName);
        if (!TextUtils.isEmpty(params)) {
            builder.appendQueryParameter("params", params);
        }
        return builder.build().toString();
    }

    public String buildShareUrlWithPage(String url, String pageName, String params) {
        String shareUrl = buildShareUrl(url);
        if (TextUtils.isEmpty(pageName)) {
            return shareUrl;
        }
        return Uri.parse(shareUrl).buildUpon()
                .appendQueryParameter("native_url", buildPageShareUrl(pageName, params))
                .build().toString();
    }
}
