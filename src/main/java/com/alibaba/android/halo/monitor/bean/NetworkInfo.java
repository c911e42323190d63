/*
 * Holder for a network name and type attached to AlarmArg events. The constructor stores only
 * networkName; type stays null until setType.
 */
package com.alibaba.android.halo.monitor.bean;

public class NetworkInfo {

    private String type;

    private String networkName;

    public NetworkInfo(String networkName, String type, String sessionId) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
