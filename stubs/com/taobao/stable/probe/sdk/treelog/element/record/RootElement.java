// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.record): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.element.record;

public class RootElement {
    public String rPoint;
    public Object rSubPoint;
    public Object lifecycleType;
    public Object eCombinedType;
    public boolean ignore;
    public boolean repeate;

    public String getID() {
        return null;
    }
}
