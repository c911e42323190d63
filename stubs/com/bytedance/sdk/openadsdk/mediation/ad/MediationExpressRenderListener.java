// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface MediationExpressRenderListener {
    default void onRenderSuccess(android.view.View p0, float p1, float p2, boolean p3) { }
    default void onRenderFail(android.view.View p0, java.lang.String p1, int p2) { }
    default void onAdClick() { }
    default void onAdShow() { }
}
