// Stand-in for the Taobao SDK package com.taobao.android.tcrash.core (com.taobao.android.tcrash.core): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.core;

import com.taobao.android.tcrash.AnrUncaughtListener;
import com.taobao.android.tcrash.JvmUncaughtCrashListener;
import com.taobao.android.tcrash.UncaughtCrashHeader;
import com.taobao.android.tcrash.UncaughtCrashType;
import com.taobao.android.tcrash.config.TCrashEnv;

public class TCrashManager {
    public TCrashManager() {
    }
    public TCrashManager(TCrashEnv p0) {
    }

    public int getJvmCatcher() {
        return 0;
    }
    public TCrashManager getNativeCatcher() {
        return this;
    }
    public UncaughtCrashHeader getUncaughtCrashHeader() {
        return null;
    }
    public void disable() {
        
    }
    public void enable() {
        
    }
    public void addAnrUncaughtListener(AnrUncaughtListener p0) {
        
    }
    public void addJvmUncaughtCrashListener(JvmUncaughtCrashListener p0) {
        
    }
    public UncaughtCrashHeader getUncaughtCrashHeaderByType(UncaughtCrashType p0) {
        return null;
    }
    public void removeAnrUncaughtListener(AnrUncaughtListener p0) {
        
    }
    public void removeJvmUncaughtCrashListener(JvmUncaughtCrashListener p0) {
        
    }
    public int addNativeFileCreatedListener(Object p0) {
        return 0;
    }
}
