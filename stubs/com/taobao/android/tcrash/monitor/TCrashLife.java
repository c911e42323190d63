// Stand-in for the Taobao SDK package com.taobao.android.tcrash.monitor (com.taobao.android.tcrash.monitor): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.monitor;

public class TCrashLife {
    public TCrashLife() {
    }
    public TCrashLife(Object p0, Object p1) {
    }
}
