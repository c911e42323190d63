// Stand-in for com.bytedance.sdk.openadsdk.core.component.material.NativeVideoPresenter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.component.material;

/**
 * Every getter in this stub gives null, hasVideo gives false, setAdEventListener stores nothing,
 * and controllerStatus starts with every field false or zero.
 */
public class NativeVideoPresenter extends com.bytedance.sdk.openadsdk.bridge.ad.nh {
    public com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView getVideoView() { return null; }
    public NativeVideoPresenter(android.content.Context p0, com.bytedance.sdk.openadsdk.core.model.AdInfo2 p1, int p2, com.bytedance.sdk.openadsdk.wrapper.params.AdSlotParams p3) { }
    public <R> R getInteractionController() { return null; }
    public boolean hasVideo() { return false; }
    public java.lang.Object adSource;
    public <R> R getTrackingInfo() { return null; }
    public com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView createVideoView(boolean p0) { return null; }
    /** The player state mirrored from the video view. */
    public static class ControllerStatus {
        public boolean playing;
        public long currentPositionMs;
        public long durationMs;
        public long bufferedMs;
        public boolean quiet;
        public boolean completed;
    }
    public final ControllerStatus controllerStatus = new ControllerStatus();
    public <R> R setAdEventListener(com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter p0) { return null; }
}
