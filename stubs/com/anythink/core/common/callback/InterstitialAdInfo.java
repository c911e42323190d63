// Stand-in for com.anythink.core.common.callback.InterstitialAdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class InterstitialAdInfo {
    public static <R> R fromAdapter(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { return null; }
    public int getNetworkFirmId() { return 0; }
    public static com.anythink.core.api.ATAdInfo fromTrackingInfo(com.anythink.core.common.model.Offer p0, com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p1) { return null; }
}
