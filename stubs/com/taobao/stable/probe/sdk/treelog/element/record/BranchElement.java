// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.record): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.element.record;

public class BranchElement {
    public boolean ignore;
    public String rPoint;
    public Object rSubPoint;
    public String bPoint;
    public Object eType;

    public String getID() {
        return null;
    }
}
