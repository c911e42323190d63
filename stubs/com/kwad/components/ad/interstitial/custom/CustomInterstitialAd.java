// Stand-in for com.kwad.components.ad.interstitial.custom.CustomInterstitialAd of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.custom;

public class CustomInterstitialAd extends com.kwad.sdk.api.KsInterstitialAd {
    public CustomInterstitialAd(boolean p0, com.kwad.sdk.core.response.model.AdResultData p1) { }
}
