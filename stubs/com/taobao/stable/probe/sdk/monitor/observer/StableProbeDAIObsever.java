// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.monitor.observer): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.monitor.observer;

public class StableProbeDAIObsever {
    public void onComplete() {
        
    }
}
