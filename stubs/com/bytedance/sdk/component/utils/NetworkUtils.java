// Stand-in for com.bytedance.sdk.component.utils.NetworkUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class NetworkUtils {
    public static <R> R isWifiConnected(android.content.Context p0) { return null; }
    public static <R> R isFastMobileConnected(android.content.Context p0) { return null; }
    public static void checkNetworkType(android.content.Context p0) { }
}
