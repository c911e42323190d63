// Stand-in for the user-track statistics SDK (com.taobao.statistic.core): only the members the app calls; no service behind it.
package com.taobao.statistic.core;

public class Device {
    public String getUdid() {
        return null;
    }
    public Object getImei() {
        return null;
    }
    public Object getImsi() {
        return null;
    }
}
