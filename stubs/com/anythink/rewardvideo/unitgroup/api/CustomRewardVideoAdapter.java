// Stand-in for com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.rewardvideo.unitgroup.api;

/**
 * Load, show and bid methods do nothing and isAdReady is always false here, unlike the SDK, where
 * network adapters implement them.
 */
public class CustomRewardVideoAdapter extends com.anythink.core.api.ATBaseAdAdapter {
    protected int mDismissType;
    protected CustomRewardedVideoEventListener mImpressionListener;
    public void destory() {}
    public void show(android.app.Activity p0) {}
    public boolean startBiddingRequest(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1, java.util.Map<java.lang.String, java.lang.Object> p2, com.anythink.core.api.ATBiddingListener p3) { return false; }
    public java.lang.String getNetworkName() { return null; }
    public java.lang.String getNetworkPlacementId() { return null; }
    public java.lang.String getNetworkSDKVersion() { return null; }
    public boolean isAdReady() { return false; }
    public void loadCustomNetworkAd(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
    public boolean setUserDataConsent(android.content.Context p0, boolean p1, boolean p2) { return false; }
    public void notifyBidWin(double p0, double p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
    public void notifyBidLoss(java.lang.String p0, double p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
    public void notifyBidDisplay(boolean p0, double p1) {}
    public java.util.Map<java.lang.String, java.lang.Object> getNetworkInfoMap() { return null; }
}
