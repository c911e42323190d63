// Stand-in for com.bytedance.sdk.openadsdk.core.model.PlayableUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.model;

public class PlayableUtils {
    /** How a playable is laid out: style 0 when the ad sets none. */
    public static class PlayableConfig {
        public int getPlayableStyle() { return 0; }
    }
    public static PlayableConfig getFullscreenConfig(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { return new PlayableConfig(); }
    public static PlayableConfig getFeedConfig(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { return new PlayableConfig(); }
    public static com.bytedance.sdk.openadsdk.core.model.PlayableUtils of(java.lang.Object p0) { return new com.bytedance.sdk.openadsdk.core.model.PlayableUtils(); }
    public static boolean isFullscreenPlayable(java.lang.Object p0) { return false; }
    public static boolean isFeedPlayable(java.lang.Object p0) { return false; }
    public boolean canClick(int p0, int p1) { return false; }
    public java.lang.String getCodeId() { return null; }
    public java.lang.String getHtml() { return null; }
}
