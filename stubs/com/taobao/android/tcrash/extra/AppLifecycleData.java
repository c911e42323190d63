// Stand-in for the Taobao SDK package com.taobao.android.tcrash.extra (com.taobao.android.tcrash.extra): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.extra;

import com.taobao.android.tcrash.UncaughtCrashHeaderHolder;

public class AppLifecycleData {
    public AppLifecycleData() {
    }
    public AppLifecycleData(UncaughtCrashHeaderHolder p0) {
    }
}
