// Stand-in for com.bytedance.sdk.gromore.adapter.model.callback.AdViewFactory of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.callback;

public class AdViewFactory extends com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.MediationAdHandler {
    public AdViewFactory(com.bytedance.msdk.api.nativead.express.callback.RenderModel p0) { }
    public com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.AdActionHandler getConfiguredActionHandler(android.app.Activity p0, java.util.Map p1) { return null; }
    public void getActionHandler(android.app.Activity p0) {}
    public com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.AdActionHandler getActionHandler(android.app.Activity p0) { return null; }
}
