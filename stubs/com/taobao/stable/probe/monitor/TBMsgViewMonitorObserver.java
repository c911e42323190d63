// Stand-in for the stability probe SDK (com.taobao.stable.probe.monitor): only the members the app calls; no service behind it.
package com.taobao.stable.probe.monitor;

import java.io.Serializable;

public class TBMsgViewMonitorObserver {
    public void onComplete(Serializable p0) {
        
    }
}
