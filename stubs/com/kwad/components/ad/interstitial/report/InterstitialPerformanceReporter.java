// Stand-in for com.kwad.components.ad.interstitial.report.InterstitialPerformanceReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.report;

public class InterstitialPerformanceReporter {
    public static com.kwad.components.ad.interstitial.report.InterstitialPerformanceReporter getInstance() { return new com.kwad.components.ad.interstitial.report.InterstitialPerformanceReporter(); }
    public void reportVideoPlayStart(com.kwad.sdk.core.response.model.AdTemplate p0) { }
}
