// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.monitor.info): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.monitor.info;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import java.io.Serializable;

public class StableProbeNodeMonitorInfo {
    public StableProbeNodeMonitorInfo() {
    }
    public StableProbeNodeMonitorInfo(Object p0) {
    }

    public StableProbeNodeMonitorInfo rootNode(Object p0) {
        return this;
    }
    public void errorCode(int p0) {
        
    }
    public StableProbeNodeMonitorInfo errorMessage(String p0) {
        return this;
    }
    public RemoteBusiness param(String p0, Serializable p1) {
        return null;
    }
}
