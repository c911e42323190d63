// Stand-in for com.bytedance.sdk.openadsdk.helper.NetworkUtils2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.helper;

public class NetworkUtils2 {
    public static boolean isLazyLoadEnabled() { return false; }
    public static void post(java.lang.Runnable p0) { }
}
