/*
 * Builds a log tag by putting the fixed AsyncLayout marker before a caller's suffix.
 */
package com.taobao.android.detail.core.performance;

/**
 * 定义AsyncLayout的日志TAG
 */
public class AsyncLayoutLogTag {

    private static final String TAG = "[DetailOpt][AsyncLayout]:";

    /**
     * 添加TAG
     */
    public static String append(String TAG_Appent) {
        // For example, "Bind" becomes "[DetailOpt][AsyncLayout]:Bind".
        return TAG + TAG_Appent;
    }
}
