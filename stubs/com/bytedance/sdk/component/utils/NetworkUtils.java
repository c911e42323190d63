// Stand-in for com.bytedance.sdk.component.utils.NetworkUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class NetworkUtils {
    public static boolean isWifiConnected(android.content.Context p0) { return false; }
    public static boolean isFastMobileConnected(android.content.Context p0) { return false; }
    public static void checkNetworkType(android.content.Context p0) { }
}
