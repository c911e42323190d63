// Stand-in for the stability probe SDK (com.taobao.stable.probe.monitor.view): only the members the app calls; no service behind it.
package com.taobao.stable.probe.monitor.view;

public class TBMsgViewCallBack<T> {
    public void onData(Object p0) {
        
    }
    public void onError(Throwable p0) {
        
    }
}
