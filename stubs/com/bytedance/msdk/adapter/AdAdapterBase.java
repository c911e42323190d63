// Stand-in for com.bytedance.msdk.adapter.AdAdapterBase of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.adapter;

public class AdAdapterBase {
    private double ecpm;
    private java.lang.String networkName;
    /** Keeps the price the ad network bid for this ad. */
    public <R> R setEcpm(double ecpm) { this.ecpm = ecpm; return null; }
    /** Keeps the name of the ad network that filled this ad. */
    public <R> R setNetworkName(java.lang.String networkName) { this.networkName = networkName; return null; }
    public java.lang.String getNetworkName() { return networkName; }
    /** The price kept by setEcpm. */
    public double getBidPrice() { return ecpm; }
    /** The network's own ad object, once it has delivered one. */
    public java.lang.Object mediaAd;
    /** The id of the request that brought this ad; none is known to the base. */
    public java.lang.String getRequestId() { return null; }
    public boolean isInvalid() { return false; }
    public com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus getAdIsReadyStatus() { return com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus.ADN_NO_READY_API; }
    public boolean isLowPriceAd() { return false; }
    public long getCacheTime() { return 0; }
    public java.lang.String getSdkVersion() { return null; }
    public <T> T call(int p0, com.bykv.vk.openvk.api.proto.ValueSet p1, java.lang.Class<T> p2) { return null; }
    public com.bykv.vk.openvk.api.proto.ValueSet values() { return null; }
    public com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus isReady() { return null; }
    public android.view.View getView() { return null; }
    public void notifyBidWin(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    public boolean isDestroyed() { return false; }
    public void markDestroyed() {}
    public void notifyBidLoss(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    public java.lang.String getRequestIdValue() { return null; }
    public com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus getAdReadyStatus() { return null; }
    public void reportWinPrice(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    public boolean isAdExpired() { return false; }
    public void destroy() {}
    public boolean isBridgeAdapter() { return false; }
    public void show(android.app.Activity p0, com.bytedance.sdk.openadsdk.TTAdConstant.RitScenes p1, java.lang.String p2) {}
    public void reportBidExtra(java.util.Map<java.lang.String, java.lang.Object> p0) {}
}
