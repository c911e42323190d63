// Stand-in for com.kwad.components.ad.interstitial.report.InterstitialClickReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.report;

public class InterstitialClickReporter {
    public static com.kwad.components.ad.interstitial.report.InterstitialClickReporter getInstance() { return new com.kwad.components.ad.interstitial.report.InterstitialClickReporter(); }
    public void reportClick(com.kwad.sdk.core.response.model.AdTemplate p0, int p1, int p2) { }
}
