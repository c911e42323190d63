// Stand-in for the messaging SDK (com.taobao.message.kit.provider.linkmonitor.moudle): only the members the app calls; no service behind it.
package com.taobao.message.kit.provider.linkmonitor.moudle;

import java.util.Map;

public class MonitorErrorInfo {
    public String getChannelType() {
        return null;
    }
    public String getPointName() {
        return null;
    }
    public String getErrorCode() {
        return null;
    }
    public String getErrorInfo() {
        return null;
    }
    public Map getExtMap() {
        return null;
    }
}
