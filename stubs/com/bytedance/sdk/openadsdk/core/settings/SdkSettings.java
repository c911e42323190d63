// Stand-in for com.bytedance.sdk.openadsdk.core.settings.SdkSettings of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.settings;

public class SdkSettings {
    /** The settings of one ad slot: none are fetched from the ad service, so each holds its default. */
    public static class SlotSettings {
        public boolean autoClose;
    }
    public SlotSettings getSlotSettings(java.lang.String p0) { return new SlotSettings(); }
    public int getAutoPlayPolicy(int p0) { return 0; }
    /** The server sets no daily limit here: 0, no limit. */
    public int getSwiperDailyLimit() { return 0; }
    public boolean isVideoMuted(int p0) { return false; }
}
