// Stand-in for the crash SDK (com.taobao.android.tcrash): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash;

public class TCrashSDK {
    private static final TCrashSDK sInstance = new TCrashSDK();
    private UncaughtCrashManager manager;

    public static TCrashSDK instance() {
        return sInstance;
    }

    public void setUncaughtCrashManager(UncaughtCrashManager manager) {
        this.manager = manager;
    }
}
