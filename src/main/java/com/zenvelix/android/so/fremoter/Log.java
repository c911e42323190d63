package com.zenvelix.android.so.fremoter;

import mivevan.android.uniapi.UniApi;

/**
 * The remote loader's log, sent to the app logger.
 */
public class Log {
    public static void d(String tag, String msg) {
        UniApi.getLogger().d(tag, msg);
    }

    public static void e(String tag, String msg) {
        UniApi.getLogger().e(tag, msg);
    }
}
