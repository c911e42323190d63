// Stand-in for com.anythink.core.common.cache2.TrackingHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class TrackingHelper {
    public static void reportMissingNetworkFirmId(java.lang.String p0, com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p1, java.lang.Object p2) { }
}
