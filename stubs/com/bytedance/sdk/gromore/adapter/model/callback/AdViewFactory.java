// Stand-in for com.bytedance.sdk.gromore.adapter.model.callback.AdViewFactory of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.callback;

/**
 * The constructor drops its argument, every getter returns null, false or zero, and registerViews,
 * setDislikeDialog and setDialogListener do nothing, so no ad data, label or handler is ever
 * produced.
 */
public class AdViewFactory extends com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.MediationAdHandler {
    public AdViewFactory(com.bytedance.msdk.api.nativead.express.callback.RenderModel p0) { }
    public com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.AdActionHandler getActionHandler(android.app.Activity p0) { return null; }
    public java.lang.String getPrimaryLabel() { return null; }
    public java.lang.String getSourceLabel() { return null; }
    public java.util.List<java.lang.String> getImageUrls() { return null; }
    public boolean isEnabled() { return false; }
    public int getImageMode() { return 0; }
    public void registerViews(android.app.Activity p0, android.view.ViewGroup p1, java.util.List<android.view.View> p2, java.util.List<android.view.View> p3, java.util.List<android.view.View> p4, com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdConfigBridge p5) {}
    public void setDislikeDialog(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) {}
    public com.bytedance.sdk.openadsdk.bridge.ad.SimpleBridge getCustomDislikeDialog(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) { return null; }
    public com.bytedance.sdk.openadsdk.bridge.ad.ItemListBridge getItemList() { return null; }
    public com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.AdActionHandler getConfiguredActionHandler(android.app.Activity p0, java.util.Map<java.lang.String, java.lang.Object> p1) { return null; }
    public com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.AdMetaHandler getMeta() { return null; }
    public java.lang.String getCodeId() { return null; }
    public java.lang.String getSubPrimaryLabel() { return null; }
    public java.lang.String getRequestId() { return null; }
    public double getPrice() { return 0; }
    public java.lang.String getInteractionType() { return null; }
    public int getEcpm() { return 0; }
    public void setDialogListener(android.app.Activity p0, com.bytedance.sdk.openadsdk.dialog.bridge.proto.client.BridgeDialogListener p1) {}
    public com.bytedance.sdk.openadsdk.bridge.ad.SimpleBridge getDislikeDialog(android.app.Activity p0) { return null; }
}
