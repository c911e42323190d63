// Stand-in for com.bytedance.sdk.openadsdk.core.settings.SettingsStore of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.settings;

public class SettingsStore {
    private static com.bytedance.sdk.openadsdk.core.settings.SettingsStore getInstanceInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.settings.SettingsStore getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.sdk.openadsdk.core.settings.SettingsStore(); return getInstanceInstance; }
    public static <R> R get() { return null; }
    public java.lang.String getCachedString(java.lang.String p0, long p1) { return null; }
    public void putString(java.lang.String p0, java.lang.String p1) { }
    public void putInt(java.lang.String p0, int p1) { }
    public int getInt(java.lang.String p0, int p1) { return 0; }
}
