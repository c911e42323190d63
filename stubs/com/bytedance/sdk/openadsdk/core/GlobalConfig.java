// Stand-in for com.bytedance.sdk.openadsdk.core.GlobalConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class GlobalConfig {
    private static com.bytedance.sdk.openadsdk.core.GlobalConfig getInstanceInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.GlobalConfig getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.sdk.openadsdk.core.GlobalConfig(); return getInstanceInstance; }
    public java.lang.String getAppKey() { return null; }
    public <R> R getRenderSetting() { return null; }
}
