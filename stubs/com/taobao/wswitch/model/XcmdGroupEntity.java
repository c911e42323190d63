// Stand-in for the wswitch config SDK (com.taobao.wswitch.model): only the members the app calls; no service behind it.
package com.taobao.wswitch.model;

public class XcmdGroupEntity {
    public String getG() {
        return null;
    }
    public String getR() {
        return null;
    }
    public String getV() {
        return null;
    }
    public int getS() {
        return 0;
    }
    public Long getI() {
        return null;
    }
}
