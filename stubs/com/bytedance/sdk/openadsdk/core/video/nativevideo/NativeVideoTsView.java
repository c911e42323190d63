// Stand-in for com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

/**
 * The three constructors pass straight to FrameLayout; each playback method and callback is empty,
 * and every setter ignores its argument and returns null, so no video loads or plays.
 */
public class NativeVideoTsView extends android.widget.FrameLayout {
    public NativeVideoTsView(android.content.Context context) { super(context); }
    public NativeVideoTsView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public NativeVideoTsView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void handleInteraction() { }
    public void handleDismiss() { }
    public void startPlay(int p0, boolean p1, boolean p2) { }
    public static class ControllerStatusCallBack {
        public void onStatusChanged(boolean p0, long p1, long p2, long p3, boolean p4, boolean p5) {}
    }
    public static class AdCreativeClickListener {
        public void onCreativeClick(android.view.View p0, int p1) {}
    }
    public <R> R setVideoAdLoadListener(com.bytedance.sdk.openadsdk.core.component.material.NativeVideoPresenter p0) { return null; }
    public <R> R setVideoAdInteractionListener(com.bytedance.sdk.openadsdk.core.component.material.NativeVideoPresenter p0) { return null; }
    public <R> R setIsAutoPlay(boolean p0) { return null; }
    public <R> R setDrawVideoListener(com.bytedance.sdk.openadsdk.y.fx.gs.fx.AdBridgeWrapper p0) { return null; }
    public <R> R setControllerStatusCallBack(com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView.ControllerStatusCallBack p0) { return null; }
    public <R> R setAdCreativeClickListener(com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView.AdCreativeClickListener p0) { return null; }
    public <R> R setIsQuiet(java.lang.Object p0) { return null; }
}
