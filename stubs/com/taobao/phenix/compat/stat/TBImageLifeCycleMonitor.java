// Stand-in for the Phenix image loader SDK (com.taobao.phenix.compat.stat): only the members the app calls; no service behind it.
package com.taobao.phenix.compat.stat;

import com.taobao.android.dinamicx.DXResult;
import java.util.HashMap;

public class TBImageLifeCycleMonitor {
    public static TBImageLifeCycleMonitor f() {
        return sInstance;
    }
    public void d(Object p0, String p1, HashMap p2) {
        
    }
    public void c(Object p0, Object p1, HashMap p2) {
        
    }
    public DXResult a(String p0, String p1, HashMap p2) {
        return null;
    }
    public void b(String p0, String p1, HashMap p2) {
        
    }

    private static final TBImageLifeCycleMonitor sInstance = new TBImageLifeCycleMonitor();
}
