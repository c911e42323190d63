// Stand-in for the Taobao SDK package com.taobao.android.tcrash.monitor (com.taobao.android.tcrash.monitor): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.monitor;

public class Monitor {
    public void commit(String p0, String p1, String p2) {
        
    }
}
