/*
 * Sends two boolean preload states as dyeing track points by passing fixed strings to
 * Spindle.Tinct.b, with "mainDetail" as the first argument. Each method turns its flag into a true
 * or false key. Any exception from the call is logged with a preload-prefixed tag and then
 * swallowed, so it never reaches the caller.
 */
package com.taobao.android.detail.core.performance;

import com.alibaba.android.spindle.Spindle;
import com.taobao.android.detail.core.utils.DetailTLog;

/**
 * 预缓存染色打点
 */

public class DetailPreloadUserTracker {

    private static final String TAG = "DetailPreloadUserTracker";

    public static void executeDetailPreloadProtocolTracker(boolean isPreloadData) {
        try {
            // 预缓存数据是否打开
            String exposeKey = isPreloadData ? "preload_industry_true" : "preload_industry_false";
            Spindle.Tinct.b("mainDetail", "preload_detail_protocol", exposeKey, "default", true);
        }catch (Exception ex){
            DetailTLog.e(PreloadLogTag.append(TAG),"预缓存数据协议染色埋点异常",ex);
        }
    }

    public static void executeDetailPreloadTracker(boolean isPreload) {
        try {
            // 预缓存是否打开
            String exposeKey = isPreload ? "preload_true" : "preload_false";
            // This point uses "preload_detail" with its own key pair, kept apart from the protocol
            // point above.
            Spindle.Tinct.b("mainDetail", "preload_detail", exposeKey, "default", true);
        }catch (Exception ex){
            DetailTLog.e(PreloadLogTag.append(TAG),"预缓存染色埋点异常",ex);
        }
    }
}
