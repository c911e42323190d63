// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.element;

import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import java.util.List;

public class CombinedElement {
    public boolean save;
    public boolean singleSave;
    public boolean interval;
    public boolean ignore;
    public com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType monitorLevel;
    public String eID;
    public String rPoint;
    public List elements;
    public boolean combinedType;

    public CombinedElement() {
    }
    public CombinedElement(String p0, Object p1) {
    }

    public boolean recordElement(BaseElement p0) {
        return false;
    }
}
