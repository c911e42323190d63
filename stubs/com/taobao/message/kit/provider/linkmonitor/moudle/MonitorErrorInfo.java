// Stand-in for the messaging SDK (com.taobao.message.kit.provider.linkmonitor.moudle): only the members the app calls; no service behind it.
package com.taobao.message.kit.provider.linkmonitor.moudle;

public class MonitorErrorInfo {
    public Object getChannelType() {
        return null;
    }
    public Object getPointName() {
        return null;
    }
    public Object getErrorCode() {
        return null;
    }
    public Object getErrorInfo() {
        return null;
    }
    public Object getExtMap() {
        return null;
    }
}
