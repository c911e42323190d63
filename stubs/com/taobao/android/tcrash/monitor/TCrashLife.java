// Stand-in for the crash SDK (com.taobao.android.tcrash.monitor): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.monitor;

import android.content.Context;
import android.util.Log;

/** Writes the crash SDK's events to the log; there is no monitor service behind it. */
public class TCrashLife implements TCrashLifecycle {
    private static final String TAG = "TCrashLife";
    private final String processName;

    public TCrashLife(Context context, String processName) {
        this.processName = processName;
    }

    @Override
    public void onAppStarted() {
        Log.i(TAG, processName + " started");
    }

    @Override
    public void onAppExit(String type, String name) {
        Log.i(TAG, processName + " exit " + type + " " + name);
    }

    @Override
    public void onAppDeleted(String type, String detail) {
        Log.i(TAG, processName + " " + type + " " + detail);
    }

    @Override
    public void onAppSend(String event, String name) {
        Log.i(TAG, processName + " " + event + " " + name);
    }
}
