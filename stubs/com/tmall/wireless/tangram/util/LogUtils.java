// Stand-in for LogUtils from the maker's SDK (com.tmall.wireless.tangram.util): only the members the app calls.
package com.tmall.wireless.tangram.util;

import android.util.Log;

/** The layout engine's log: it hands each line to the platform log. */
public class LogUtils {
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
