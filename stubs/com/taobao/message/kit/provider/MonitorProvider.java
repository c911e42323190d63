// Stand-in for the messaging SDK (com.taobao.message.kit.provider): only the members the app calls; no service behind it.
package com.taobao.message.kit.provider;

public class MonitorProvider {
    public void monitorError(MonitorErrorParam p0) {
        
    }
    public void daiMonitor(DaiMonitorParam p0) {
        
    }
}
