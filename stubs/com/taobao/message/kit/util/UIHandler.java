// Stand-in for the messaging SDK (com.taobao.message.kit.util): runs work on the main thread, handed on to Android's main-looper Handler.
package com.taobao.message.kit.util;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void postMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
