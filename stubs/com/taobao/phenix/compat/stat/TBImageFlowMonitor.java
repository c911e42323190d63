// Stand-in for the Phenix image loader SDK (com.taobao.phenix.compat.stat): only the members the app calls; no service behind it.
package com.taobao.phenix.compat.stat;

public class TBImageFlowMonitor {
    public void B(Object p0) {
        
    }
}
