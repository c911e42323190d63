// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.record): one recorded probe event, with where it happened in the node tree and what it carries.
package com.taobao.stable.probe.sdk.treelog.element.record;

import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;
import java.util.Map;

public class BaseElement {
    public String rPoint;
    public String rSubPoint;
    public boolean save;
    public boolean singleSave;
    public boolean interval;
    public boolean ignore;
    public MonitorLevelType monitorLevel;
    public Map<String, Object> record;
    public long eTime;
    public boolean invalid;
    public NodeType nodeType;
    /** The stage this event marks, for a combined element. */
    public ElementCombinedType eCombinedType;

    /** The element's key in its node: the points that place it, joined. */
    public String getID() {
        return rSubPoint == null ? rPoint : rPoint + "_" + rSubPoint;
    }
}
