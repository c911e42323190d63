// Stand-in for the wswitch config SDK (com.taobao.wswitch.model): only the members the app calls; no service behind it.
package com.taobao.wswitch.model;

public class XcmdGroupEntity {
    public Object getG() {
        return null;
    }
    public Object getR() {
        return null;
    }
    public Object getV() {
        return null;
    }
    public int getS() {
        return 0;
    }
    public int getI() {
        return 0;
    }
}
