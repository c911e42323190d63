// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element): the events of one element recorded over several stages, and the latest stage reached.
package com.taobao.stable.probe.sdk.treelog.element;

import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;
import java.util.ArrayList;
import java.util.List;

public class CombinedElement {
    public boolean save;
    public boolean singleSave;
    public boolean interval;
    public boolean ignore;
    /** Raised to the most important level among its events. */
    public MonitorLevelType monitorLevel = MonitorLevelType.MONITOR_LEVEL_NON_CORE;
    public String eID;
    public String rPoint;
    public List<BaseElement> elements = new ArrayList<>();
    public ElementCombinedType combinedType = ElementCombinedType.Start;

    public CombinedElement() {
    }

    public CombinedElement(String eID, String rPoint) {
        this.eID = eID;
        this.rPoint = rPoint;
    }

    /** Adds the event; its stage, when it names one, becomes the element's stage. */
    public boolean recordElement(BaseElement element) {
        if (element == null) {
            return false;
        }
        elements.add(element);
        if (element.eCombinedType != null) {
            combinedType = element.eCombinedType;
        }
        return true;
    }
}
