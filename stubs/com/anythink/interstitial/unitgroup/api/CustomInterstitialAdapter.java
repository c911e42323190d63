// Stand-in for com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.interstitial.unitgroup.api;

/**
 * Each method here has an empty body or returns false or null, so no ad loads or shows; in the
 * SDK, a network's own adapter supplies loading, readiness, showing and destroying.
 */
public class CustomInterstitialAdapter extends com.anythink.core.api.ATBaseAdAdapter {
    protected CustomInterstitialEventListener mImpressListener;
    public com.anythink.core.common.model.Offer getTrackingInfo() { return null; }
    public java.lang.Object getInternalNetworkInfoMap() { return null; }
    public java.lang.String getILRD() { return null; }
    public java.util.Map getAdExtraInfoMap() { return null; }
    public void clearImpressionListener() { }
    public void internalDestory() { }
    public void loadCustomNetworkAd(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
    public boolean startBiddingRequest(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1, java.util.Map<java.lang.String, java.lang.Object> p2, com.anythink.core.api.ATBiddingListener p3) { return false; }
    public boolean isAdReady() { return false; }
    public java.lang.String getNetworkName() { return null; }
    public void destory() {}
    public java.lang.String getNetworkSDKVersion() { return null; }
    public void show(android.app.Activity p0) {}
    public java.lang.String getNetworkPlacementId() { return null; }
    public boolean setUserDataConsent(android.content.Context p0, boolean p1, boolean p2) { return false; }
    public java.util.Map<java.lang.String, java.lang.Object> getNetworkInfoMap() { return null; }
    public void notifyBidLoss(java.lang.String p0, double p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
    public void notifyBidWin(double p0, double p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
    public void notifyBidDisplay(boolean p0, double p1) {}
}
