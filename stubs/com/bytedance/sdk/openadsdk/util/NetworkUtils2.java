// Stand-in for com.bytedance.sdk.openadsdk.util.NetworkUtils2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.util;

public class NetworkUtils2 {
    public static void execute(java.lang.Object p0) { }
}
