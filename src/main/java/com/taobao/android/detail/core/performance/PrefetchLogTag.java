/*
 * Builds a log tag by putting the fixed Prefetch marker before a caller's suffix.
 */
package com.taobao.android.detail.core.performance;

/**
 * Desc: 定义Prefetch相关的日志TAG
 */

public class PrefetchLogTag {

    private static final String TAG = "[DetailOpt][PrefetchLog]:";

    /**
     * 添加TAG
     */
    public static String append(String TAG_Appent) {
        // For example, "Hit" becomes "[DetailOpt][PrefetchLog]:Hit".
        return TAG + TAG_Appent;
    }

}
