// Stand-in for com.bytedance.sdk.openadsdk.core.AdSdkManager of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class AdSdkManager {
    public static android.content.Context getContext() { return null; }
    public static com.bytedance.sdk.openadsdk.core.settings.SdkSettings getSettings() { return null; }
    public static com.bytedance.sdk.openadsdk.core.settings.SdkSettings get() { return new com.bytedance.sdk.openadsdk.core.settings.SdkSettings(); }
    private static com.bytedance.sdk.openadsdk.core.AdSdkManager getInstanceInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.AdSdkManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.sdk.openadsdk.core.AdSdkManager(); return getInstanceInstance; }
    public org.json.JSONObject getSensorConfig() { return null; }
}
