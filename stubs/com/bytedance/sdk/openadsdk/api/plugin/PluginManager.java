// Stand-in for com.bytedance.sdk.openadsdk.api.plugin.PluginManager of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.api.plugin;

public class PluginManager {
    public static java.lang.String getPluginVersion(java.lang.String p0) { return null; }
    public static java.lang.String versionToString(int p0) { return null; }
    public static com.bytedance.sdk.openadsdk.api.plugin.PluginManager getInstance(java.lang.Object p0) { return new com.bytedance.sdk.openadsdk.api.plugin.PluginManager(); }
    public void addPluginListener(com.bytedance.sdk.openadsdk.TTPluginListener p0) { }
}
