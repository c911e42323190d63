/*
 * Forwards log calls, stack-trace printing and the online-environment query to the log adapter
 * held by DetailAdapterManager, which is looked up afresh on each call. Every message goes out
 * under one shared tag, with the caller's tag in brackets in front, and each method does nothing
 * when no adapter is registered.
 */
package com.taobao.android.detail.datasdk.protocol.utils;

import com.taobao.android.detail.datasdk.protocol.adapter.DetailAdapterManager;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ILogAdapter;

public class LogUtils {
    private static final String TAG = "Detail_SDK";

    /**
     * For example Logd("Cart", "ok") sends tag "Detail_SDK" and message "[Cart] ok"; a null
     * sourceTag becomes "[null]" through string concatenation.
     */
    public static void Logd(String sourceTag, String logInfo) {
        ILogAdapter logger = getILogAdapter();
        if (logger != null) {
            logger.Logd(TAG, "[" + sourceTag + "] " + logInfo);
        }
    }

    public static void Loge(String sourceTag, String logInfo) {
        ILogAdapter logger = getILogAdapter();
        if (logger != null) {
            logger.Loge(TAG, "[" + sourceTag + "] " + logInfo);
        }
    }

    public static void Loge(String sourceTag, String logInfo, Throwable e) {
        ILogAdapter logger = getILogAdapter();
        if (logger != null) {
            logger.Loge(TAG, "[" + sourceTag + "] " + logInfo, e);
        }
    }

    public static void Logi(String sourceTag, String logInfo) {
        ILogAdapter logger = getILogAdapter();
        if (logger != null) {
            logger.Logi(TAG, "[" + sourceTag + "] " + logInfo);
        }
    }

    public static void Logw(String sourceTag, String logInfo) {
        ILogAdapter logger = getILogAdapter();
        if (logger != null) {
            logger.Logw(TAG, "[" + sourceTag + "] " + logInfo);
        }
    }

    public static void Logw(String sourceTag, String logInfo, Throwable e) {
        ILogAdapter logger = getILogAdapter();
        if (logger != null) {
            logger.Logw(TAG, "[" + sourceTag + "] " + logInfo, e);
        }
    }

    private static ILogAdapter getILogAdapter() {
        return DetailAdapterManager.getLogAdapter();
    }

    /**
     * With no adapter registered this reports true, so code keyed on it acts as if it were online.
     */
    public static boolean isOnlineEnv() {
        ILogAdapter logger = getILogAdapter();
        if (logger != null) {
            return logger.isOnlineEnv();
        } else {
            return true;
        }
    }

    /**
     * 打印Exception栈信息。
     */
    public static void printStackTrace(Throwable e) {
        // Stack traces are printed only off the online environment, which by isOnlineEnv means
        // only when an adapter is present and reports false.
        if (isOnlineEnv()) {
            return;
        }
        if (e == null) {
            return;
        }
        e.printStackTrace();
    }

}
