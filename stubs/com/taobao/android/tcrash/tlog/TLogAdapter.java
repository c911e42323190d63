// Stand-in for the crash SDK (com.taobao.android.tcrash.tlog): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.tlog;

import android.util.Log;

/** The crash SDK's log: written to the system log here. */
public class TLogAdapter {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part).append(' ');
        }
        Log.i(tag, sb.toString().trim());
    }
}
