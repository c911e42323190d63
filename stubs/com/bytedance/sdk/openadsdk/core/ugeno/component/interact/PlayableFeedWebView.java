// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/**
 * Each method is empty or returns null: nothing is paused, resumed, shown or destroyed, and every
 * setter ignores its argument.
 */
public class PlayableFeedWebView extends android.widget.FrameLayout {
    public PlayableFeedWebView(android.content.Context context) { super(context); }
    public PlayableFeedWebView(com.bytedance.sdk.openadsdk.core.playable.PlayableBridge bridge, android.view.ViewGroup container) { super(container.getContext()); }
    public PlayableFeedWebView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public PlayableFeedWebView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void pausePlayable() { }
    public <R> R setPlayableVisible(boolean p0) { return null; }
    public void resumePlayable() { }
    public void onPlayableError() { }
    public void destroy() { }
    public <R> R setEasyPlayableListener(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableListener p0) { return null; }
    public <R> R setMaterialMeta(java.lang.Object p0) { return null; }
}
