// Stand-in for the user-track statistics SDK (com.taobao.statistic.core): the device; its id is the device-id stand-in's, made on first use and kept, and the telephony identifiers are not readable here.
package com.taobao.statistic.core;

public class Device {
    private final String udid;

    Device(String udid) {
        this.udid = udid;
    }

    public String getUdid() {
        return udid;
    }
    public Object getImei() {
        return null;
    }
    public Object getImsi() {
        return null;
    }
}
