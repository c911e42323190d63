// Stand-in for com.anythink.core.common.util.AdStateManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class AdStateManager {
    private static com.anythink.core.common.util.AdStateManager getInstanceInstance;
    public static synchronized com.anythink.core.common.util.AdStateManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.util.AdStateManager(); return getInstanceInstance; }
    public static class ImpressionCallback {
        public void onImpression() {}
    }
    public boolean canShow(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { return false; }
    public boolean canTrackImpression(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { return false; }
    public void recordImpression(com.anythink.core.common.model.Offer p0, java.lang.Object p1, int p2) { }
    public <R> R setImpressionCallback(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0, com.anythink.core.common.util.AdStateManager.ImpressionCallback p1) { return null; }
    public void release(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { }
}
