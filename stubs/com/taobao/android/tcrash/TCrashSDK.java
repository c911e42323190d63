// Stand-in for the Taobao SDK package com.taobao.android.tcrash (com.taobao.android.tcrash): only the members the app calls; no service behind it.
package com.taobao.android.tcrash;

import com.taobao.android.tcrash.core.TCrashManager;

public class TCrashSDK {
    public static TCrashSDK instance() {
        return sInstance;
    }
    public void setUncaughtCrashManager(TCrashManager p0) {
        
    }

    private static final TCrashSDK sInstance = new TCrashSDK();
}
