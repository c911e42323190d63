// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.service): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.service;

import com.taobao.stable.probe.sdk.monitor.observer.StableProbeMonitorObsever;

public class StableProbeMonitorService {
    public StableProbeMonitorObsever getMonitorObsever(Object p0) {
        return null;
    }
}
