// Stand-in for the DW video player SDK (com.taobao.avplayer.interactivelifecycle.frontcover.model): only the members the app calls; no service behind it.
package com.taobao.avplayer.interactivelifecycle.frontcover.model;

public class DWFrontCoverBean {
    public DWFrontCoverBean() {
    }
    public DWFrontCoverBean(long p0, Object p1, String p2) {
    }

    public void setScaleType(Object p0) {
        
    }
}
