// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.service): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.service;

import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;

public class StableProbeReportService {
    public void report(StableProbeMonitorInfo p0) {
        
    }
}
