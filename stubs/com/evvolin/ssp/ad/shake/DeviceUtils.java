// Stand-in for com.evvolin.ssp.ad.shake.DeviceUtils of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.shake;

public class DeviceUtils {
    public static android.content.Context sContext;
    public static java.lang.String getDeviceId() { return null; }
    public static java.lang.String getAndroidId() { return null; }
    public static java.lang.String getOaid() { return null; }
    public static int targetSdkVersion;
    public static android.content.Context context;
    public static long createTime;
    public static <R> R getVersionCode() { return null; }
    public static java.lang.String getOsVersion() { return null; }
    public static java.lang.String getNetworkType() { return null; }
    public static java.lang.String getCarrier() { return null; }
}
