// Stand-in for the Taobao SDK package com.taobao.android.tcrash.monitor (com.taobao.android.tcrash.monitor): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.monitor;

public class TCrashCachedMonitor {

    public static interface Consumer {
    }
}
