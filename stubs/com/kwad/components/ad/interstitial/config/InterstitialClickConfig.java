// Stand-in for com.kwad.components.ad.interstitial.config.InterstitialClickConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.config;

public class InterstitialClickConfig {
    public static boolean isCloseAfterClick(com.kwad.sdk.core.response.model.AdTemplate p0) { return false; }
}
