/*
 * Builds a preload log tag by putting a short marker, which has no "[DetailOpt]" part, before a
 * caller's suffix.
 */
package com.taobao.android.detail.core.performance;

/**
 * 预缓存&预加载
 */

public class PreloadLogTag {

    private static final String TAG = "[PreloadLog]:";

    /**
     * 添加 TAG
     */
    public static String append(String TAG_Appent) {
        return TAG + TAG_Appent;
    }
}
