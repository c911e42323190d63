package com.zenvelix.android.performance.util;

import mivevan.android.executor.GlobalExecutorService;

/** Where the page preload kit runs work off the calling thread. */
public class ThreadUtil {
    public static void runOnWorkThread(Runnable runnable) {
        GlobalExecutorService.getInstance().execute(runnable);
    }
}
