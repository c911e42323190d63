// Stand-in for com.bytedance.sdk.openadsdk.utils.NetworkUtils2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.utils;

public class NetworkUtils2 {
    public static void post(java.lang.Runnable p0) { }
}
