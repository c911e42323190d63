package com.zenvelix.picturecomment.utils;

import android.text.TextUtils;

import mivevan.android.uniapi.UniApi;

/** Helpers of the picture comment pages: where a link leads, and their debug log. */
public class PictureCommentUtils {
    private static final String TAG = "PictureComment";

    /** An app page link ("page://..."). */
    public static boolean isUrlNativePage(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("page://");
    }

    /** A web link ("http://" or "https://"). */
    public static boolean isUrlWebView(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void log(String message) {
        UniApi.getLogger().d(TAG, message);
    }
}
