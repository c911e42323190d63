// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

public enum DWInstanceType {
    VIDEO, PIC;
    public Object getValue() {
        return null;
    }
}
