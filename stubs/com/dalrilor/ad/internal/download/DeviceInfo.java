// Stand-in for com.dalrilor.ad.internal.download.DeviceInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class DeviceInfo {
    private static com.dalrilor.ad.internal.download.DeviceInfo getInstanceInstance;
    public static synchronized com.dalrilor.ad.internal.download.DeviceInfo getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.ad.internal.download.DeviceInfo(); return getInstanceInstance; }
    public <R> R getSdkUid() { return null; }
    public <R> R getImei() { return null; }
    public <R> R getImsi() { return null; }
    public <R> R getAndroidId() { return null; }
    public <R> R getMacAddress() { return null; }
    public <R> R getOaid() { return null; }
    public <R> R getOsVersion() { return null; }
    public <R> R getVendor() { return null; }
    public <R> R getModel() { return null; }
    public <R> R getScreenWidth() { return null; }
    public <R> R getScreenHeight() { return null; }
    public <R> R getScreenDensity() { return null; }
    public <R> R getOrientation() { return null; }
    public <R> R getLanguage() { return null; }
    public <R> R getBrand() { return null; }
    public <R> R getUserAgent() { return null; }
    public <R> R getTimeZone() { return null; }
    public <R> R getSerialNumber() { return null; }
    public <R> R getBootMark() { return null; }
    public <R> R getUpdateMark() { return null; }
    public <R> R getRootState() { return null; }
    public <R> R getCpuAbi() { return null; }
    public <R> R getDeviceName() { return null; }
    public <R> R getBatteryLevel() { return null; }
    public <R> R getTotalMemory() { return null; }
    public <R> R getPackageName() { return null; }
    public <R> R getAppVersion() { return null; }
    public <R> R getAppName() { return null; }
    public <R> R getChannelId() { return null; }
    public <R> R getSubChannelId() { return null; }
}
