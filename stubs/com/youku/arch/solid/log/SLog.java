// Stand-in for SLog from the maker's SDK (com.youku.arch.solid.log): only the members the app calls.
package com.youku.arch.solid.log;

import android.util.Log;

/** The so loader's log: it hands each line to the platform log. */
public class SLog {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
