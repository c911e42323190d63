// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element): an element recorded by a single event.
package com.taobao.stable.probe.sdk.treelog.element;

import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;

/**
 * Keeps only the latest event, because recordElement overwrites `element`; a null event is refused
 * and leaves the earlier one in place.
 */
public class IndependentElement {
    public boolean save;
    public boolean singleSave;
    public boolean interval;
    public boolean ignore;
    public MonitorLevelType monitorLevel = MonitorLevelType.MONITOR_LEVEL_NON_CORE;
    public String eID;
    public BaseElement element;
    public String rPoint;

    public IndependentElement() {
    }

    public IndependentElement(String eID, String rPoint) {
        this.eID = eID;
        this.rPoint = rPoint;
    }

    public boolean recordElement(BaseElement element) {
        if (element == null) {
            return false;
        }
        this.element = element;
        return true;
    }
}
