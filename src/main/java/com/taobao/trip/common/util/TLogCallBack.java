package com.taobao.trip.common.util;

import com.taobao.tao.log.LogLevel;

/**
 * Receives each line TLog writes, e.g. to mirror it into another log.
 */
public interface TLogCallBack {

    void onCall(LogLevel level, String module, String tag, String message);

    void onCallWithThrowable(LogLevel level, String module, String tag, String message, Throwable throwable);
}
