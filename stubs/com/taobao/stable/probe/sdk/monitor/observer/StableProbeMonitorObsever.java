// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.monitor.observer): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.monitor.observer;

import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import java.io.Serializable;

public class StableProbeMonitorObsever {
    public com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo monitorCombined(CombinedElement p0) {
        return null;
    }
    public com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo monitorIndependent(IndependentElement p0) {
        return null;
    }
}
