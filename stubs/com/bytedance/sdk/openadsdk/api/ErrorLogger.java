// Stand-in for com.bytedance.sdk.openadsdk.api.ErrorLogger of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.api;

public class ErrorLogger {
    public static void i(java.lang.String p0, java.lang.String p1) { }
}
