// Stand-in for com.bytedance.sdk.openadsdk.core.settings.SdkSettings of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.settings;

public class SdkSettings {
    public <R> R getSlotSettings(java.lang.String p0) { return null; }
    public <R> R getAutoPlayPolicy(int p0) { return null; }
    public <R> R isVideoMuted(int p0) { return null; }
}
