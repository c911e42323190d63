// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

public class DXContainerAppMonitor {
    public static void trackerError(Object p0, DXContainerModel p1, String p2, int p3, String p4) {
        
    }
}
