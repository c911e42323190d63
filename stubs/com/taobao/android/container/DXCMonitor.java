// Stand-in for the DX container SDK (com.taobao.android.container): only the members the app calls; no service behind it.
package com.taobao.android.container;

public class DXCMonitor {
    public static DXCMonitor getInstance() {
        return sInstance;
    }
    public void trackFailed(DXCError p0) {
        
    }
    public void init(Object p0) {
        
    }

    private static final DXCMonitor sInstance = new DXCMonitor();
}
