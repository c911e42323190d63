// Stand-in for com.anythink.nativead.unitgroup.api.CustomNativeAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAdapter extends com.anythink.core.api.ATBaseAdAdapter {
    public java.lang.String getNetworkName() { return null; }
    public java.lang.String getNetworkPlacementId() { return null; }
    public java.lang.String getNetworkSDKVersion() { return null; }
    public void loadCustomNetworkAd(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
    public boolean startBiddingRequest(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1, java.util.Map<java.lang.String, java.lang.Object> p2, com.anythink.core.api.ATBiddingListener p3) { return false; }
    public void destory() {}
}
