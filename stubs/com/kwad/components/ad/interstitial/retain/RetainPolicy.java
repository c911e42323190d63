// Stand-in for com.kwad.components.ad.interstitial.retain.RetainPolicy of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.retain;

public class RetainPolicy {
    public static boolean shouldShow(com.kwad.components.ad.interstitial.presenter.InterstitialCallerContext p0) { return false; }
}
