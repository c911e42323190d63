// Stand-in for the Taobao SDK package com.taobao.android.tcrash.core (com.taobao.android.tcrash.core): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.core;

public interface Catcher {
    default void addAnrUncaughtListener(Object p0) {
        
    }
    default void addJvmUncaughtCrashListener(Object p0) {
        
    }
    void disable();
    void enable();
    Object getUncaughtCrashHeader();
    default Object getUncaughtCrashHeaderByType(Object p0) {
        return null;
    }
    default void removeAnrUncaughtListener(Object p0) {
        
    }
    default void removeJvmUncaughtCrashListener(Object p0) {
        
    }
}
