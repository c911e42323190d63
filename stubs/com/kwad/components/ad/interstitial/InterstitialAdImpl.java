// Stand-in for com.kwad.components.ad.interstitial.InterstitialAdImpl of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial;

public class InterstitialAdImpl extends com.kwad.sdk.api.KsInterstitialAd {
    public InterstitialAdImpl(com.kwad.sdk.core.response.model.AdResultData p0) { }
}
