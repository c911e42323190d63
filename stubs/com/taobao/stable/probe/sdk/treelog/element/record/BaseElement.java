// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.record): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.element.record;

public class BaseElement {
    public String rPoint;
    public boolean save;
    public boolean singleSave;
    public boolean interval;
    public boolean ignore;
    public com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType monitorLevel;
    public BaseElement record;
    public long eTime;
    public boolean invalid;
    public Object nodeType;
    public Integer code;

    public String getID() {
        return null;
    }
    public BaseElement get(String p0) {
        return this;
    }
}
