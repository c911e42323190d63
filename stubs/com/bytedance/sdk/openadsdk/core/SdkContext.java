// Stand-in for com.bytedance.sdk.openadsdk.core.SdkContext of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class SdkContext {
    public static com.bytedance.sdk.openadsdk.core.model.AdModel getAdModel(java.lang.Object p0) { return null; }
}
