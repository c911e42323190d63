// Stand-in for the Taobao SDK package com.taobao.android.tcrash (com.taobao.android.tcrash): only the members the app calls; no service behind it.
package com.taobao.android.tcrash;

public interface UncaughtCrashManager {
    void addAnrUncaughtListener(AnrUncaughtListener p0);
    void addJvmUncaughtCrashListener(JvmUncaughtCrashListener p0);
    UncaughtCrashHeader getUncaughtCrashHeaderByType(UncaughtCrashType p0);
    void removeAnrUncaughtListener(AnrUncaughtListener p0);
    void removeJvmUncaughtCrashListener(JvmUncaughtCrashListener p0);
}
