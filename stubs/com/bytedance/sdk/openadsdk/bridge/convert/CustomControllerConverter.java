// Stand-in for com.bytedance.sdk.openadsdk.bridge.convert.CustomControllerConverter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.convert;

public class CustomControllerConverter {
    public static java.lang.Object fromCustomController(com.bytedance.sdk.openadsdk.TTCustomController p0) { return null; }
}
