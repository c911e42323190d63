// Stand-in for com.dalrilor.fusion.model.RequestInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.model;

public class RequestInfo {
    public static com.dalrilor.fusion.model.RequestInfo fromContext(android.content.Context p0) { return new com.dalrilor.fusion.model.RequestInfo(); }
    public boolean isInitialized;
    public void init() { }
    public com.dalrilor.fusion.model.EnvInfo getEnvInfo() { return null; }
    private static com.dalrilor.fusion.model.RequestInfo getInstanceInstance;
    public static synchronized com.dalrilor.fusion.model.RequestInfo getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.fusion.model.RequestInfo(); return getInstanceInstance; }
    public com.dalrilor.ad.internal.download.DeviceInfo getDeviceInfo() { return null; }
    public java.lang.String getOaid() { return null; }
}
