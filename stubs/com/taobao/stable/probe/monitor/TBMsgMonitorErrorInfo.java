// Stand-in for the stability probe SDK (com.taobao.stable.probe.monitor): only the members the app calls; no service behind it.
package com.taobao.stable.probe.monitor;

public class TBMsgMonitorErrorInfo {
    public Integer code;

    public TBMsgMonitorErrorInfo() {
    }
    public TBMsgMonitorErrorInfo(int p0, String p1) {
    }
    public TBMsgMonitorErrorInfo(int p0) {
    }
}
