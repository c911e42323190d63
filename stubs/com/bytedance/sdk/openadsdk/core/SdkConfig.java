// Stand-in for com.bytedance.sdk.openadsdk.core.SdkConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class SdkConfig {
    private static com.bytedance.sdk.openadsdk.core.SdkConfig getInstanceInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.SdkConfig getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.sdk.openadsdk.core.SdkConfig(); return getInstanceInstance; }
    public boolean isSensorEnabled() { return false; }
}
