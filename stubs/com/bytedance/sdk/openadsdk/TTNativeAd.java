// Stand-in for com.bytedance.sdk.openadsdk.TTNativeAd of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

/**
 * Every method is a default with an empty body or a fixed null or zero, unlike the SDK, where a
 * loaded native ad returns its own title, description, icon, images and ad logo.
 */
public interface TTNativeAd {
    public interface AdInteractionListener {
        default void a(android.view.View p0, com.bytedance.sdk.openadsdk.ad.bridge.NativeAdProxy p1) { }
        default void b(android.view.View p0, com.bytedance.sdk.openadsdk.ad.bridge.NativeAdProxy p1) { }
        default void c(com.bytedance.sdk.openadsdk.ad.bridge.NativeAdProxy p0) { }
    }
    public interface ExpressRenderListener {
        default void b(android.view.View p0, float p1, float p2, boolean p3) { }
    }
    default com.bytedance.sdk.openadsdk.TTAdDislike B(android.app.Activity p0) { return null; }
    default java.lang.String E() { return null; }
    default com.bytedance.sdk.openadsdk.ComplianceInfo H() { return null; }
    default java.lang.String I() { return null; }
    default void a(com.bytedance.sdk.openadsdk.TTAppDownloadListener p0) {}
    default com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager b() { return null; }
    default int d() { return 0; }
    default void destroy() {}
    default int f() { return 0; }
    default android.graphics.Bitmap getAdLogo() { return null; }
    default android.view.View getAdView() { return null; }
    default int getAppCommentNum() { return 0; }
    default int getAppScore() { return 0; }
    default java.lang.String getDescription() { return null; }
    default com.bytedance.sdk.openadsdk.TTImage getIcon() { return null; }
    default java.util.List<com.bytedance.sdk.openadsdk.TTImage> getImageList() { return null; }
    default int getInteractionType() { return 0; }
    default java.util.Map<java.lang.String, java.lang.Object> getMediaExtraInfo() { return null; }
    default java.lang.String getTitle() { return null; }
    default void h(android.view.ViewGroup p0, java.util.List<android.view.View> p1, java.util.List<android.view.View> p2, com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener p3) {}
    default void o(java.lang.Double p0, java.lang.String p1, java.lang.String p2) {}
    default void q(android.view.ViewGroup p0, android.view.View p1, com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener p2) {}
    default void s(android.app.Activity p0) {}
    default void t(android.view.ViewGroup p0, java.util.List<android.view.View> p1, java.util.List<android.view.View> p2, java.util.List<android.view.View> p3, java.util.List<android.view.View> p4, android.view.View p5, com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener p6) {}
    default void y(java.lang.Double p0) {}
    default void z(java.lang.Double p0) {}
}
