/*
 * Builds a log tag by putting the fixed AsyncMtop marker before a caller's suffix.
 */
package com.taobao.android.detail.core.performance;

/**
 * Desc: 定义AsyncMtop的日志TAG
 */

public class AsyncMtopLogTag {

    private static final String TAG = "[DetailOpt][AsyncMtopLog]:";

    /**
     * 添加TAG
     */
    public static String append(String TAG_Appent) {
        // The suffix is joined unchanged, so a null suffix ends the tag with "null".
        return TAG + TAG_Appent;
    }
}
