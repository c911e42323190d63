// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableRenderer of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/**
 * The constructor stores its three arguments, but render, renderWebView and both nested tasks' run
 * do nothing, and isInteractionAllowed and isSizeValid always return false.
 */
public class PlayableRenderer {
    protected com.bytedance.sdk.openadsdk.core.model.AdInfo2 adInfo;
    protected com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractAdapter adapter;
    protected com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableStats stats;
    protected com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableListener playableListener;
    /** A render or start asked for before the container was ready. */
    protected boolean renderPending;
    protected boolean startPending;
    protected com.bytedance.sdk.openadsdk.core.ugeno.component.interact.RenderTask renderTask;
    protected java.lang.Runnable startTask;
    public PlayableRenderer(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0, com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractAdapter p1, com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableStats p2) {
        adInfo = p0;
        adapter = p1;
        stats = p2;
    }
    /** Shows the rendered view in its container: no playable is rendered here. */
    public void attachRenderedView(android.view.ViewGroup p0, android.view.View p1, android.view.View p2, boolean p3, boolean p4, java.lang.Object p5, com.bytedance.sdk.openadsdk.core.stats.PlayableStatsRecorder p6) { }
    protected void doRender(android.view.ViewGroup p0, android.view.View p1, com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView p2, boolean p3, boolean p4, java.lang.Object p5, java.lang.Object p6) { }
    public static class StartTask implements java.lang.Runnable {
        public void run() {}
        public StartTask(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableInteractRender p0, android.view.ViewGroup p1, java.lang.Object p2, boolean p3) { }
        public StartTask(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.FeedPlayableRenderer p0, android.view.ViewGroup p1, java.lang.Object p2, boolean p3) { }
    }
    public static class FirstFrameTask implements java.lang.Runnable {
        public FirstFrameTask(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableInteractRender p0, android.view.ViewGroup p1) { }
        public FirstFrameTask(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.FeedPlayableRenderer p0, android.view.ViewGroup p1) { }
        public void run() {}
    }
    public boolean isInteractionAllowed(int p0, int p1) { return false; }
    /**
     * Returns null even after playableListener is set, as getListener does, since neither reads
     * the field.
     */
    public com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableListener getPlayableListener() { return null; }
    public void render(android.view.ViewGroup p0, android.view.View p1, boolean p2) {}
    protected int getRenderType() { return 0; }
    public com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableListener getListener() { return null; }
    public boolean isSizeValid(int p0, int p1) { return false; }
    public void renderWebView(android.view.ViewGroup p0, android.view.View p1, boolean p2) {}
}
