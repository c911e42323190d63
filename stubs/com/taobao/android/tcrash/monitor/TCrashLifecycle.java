// Stand-in for the Taobao SDK package com.taobao.android.tcrash.monitor (com.taobao.android.tcrash.monitor): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.monitor;

public class TCrashLifecycle {
    public void onAppStarted() {
        
    }
    public void onAppExit(String p0, String p1) {
        
    }
    public void onAppDeleted(String p0, String p1) {
        
    }
    public void onAppSend(String p0, Long p1) {
        
    }
}
