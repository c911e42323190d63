// Stand-in for AURALogger from the maker's AURA SDK (com.alibaba.android.aura.logger): only the members the app calls.
// Writes each line to the platform log.
package com.alibaba.android.aura.logger;

import android.util.Log;

public class AURALogger implements IAURALogger {
    private static final AURALogger INSTANCE = new AURALogger();

    public static IAURALogger g() {
        return INSTANCE;
    }
    // tag, method, message
    public void f(String tag, String method, String message) {
        Log.e(tag, method + ": " + message);
    }
    public void e(String message) {
        Log.e("AURA", String.valueOf(message));
    }
    public void d(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }
}
