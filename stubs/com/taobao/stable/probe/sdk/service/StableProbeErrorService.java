// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.service): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.service;

import com.taobao.stable.probe.sdk.monitor.info.StableProbeNodeMonitorInfo;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import java.io.Serializable;

public class StableProbeErrorService {
    public com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo getCombinedErrorInfo(int p0, CombinedElement p1) {
        return null;
    }
    public com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo getIndependentErrorInfo(int p0, IndependentElement p1) {
        return null;
    }
    public StableProbeNodeMonitorInfo getNodeErrorInfo(int p0, Object p1, Object p2) {
        return null;
    }
}
