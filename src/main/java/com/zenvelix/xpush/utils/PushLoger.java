package com.zenvelix.xpush.utils;

/**
 * Receives the push log lines, whatever the logcat switch says.
 */
public interface PushLoger {
    void logd(String tag, String msg);

    void loge(String tag, String msg, Throwable e);
}
