// Stand-in for com.bytedance.sdk.openadsdk.core.settings.SdkSettings of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.settings;

public class SdkSettings {
    public <R> R getSlotSettings(java.lang.String p0) { return null; }
    public int getAutoPlayPolicy(int p0) { return 0; }
    /** The server sets no daily limit here: 0, no limit. */
    public int getSwiperDailyLimit() { return 0; }
    public boolean isVideoMuted(int p0) { return false; }
}
