// Stand-in for com.kwad.components.ad.interstitial.report.InterstitialReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.report;

public class InterstitialReporter {
    private static final InterstitialReporter INSTANCE = new InterstitialReporter();
    public static InterstitialReporter getInstance() { return INSTANCE; }
    // Reports go to the ad service: it is not reached here, so nothing is sent.
    public void reportPageShow(com.kwad.sdk.core.response.model.AdTemplate adTemplate) { }
    public void reportPageView(com.kwad.sdk.core.response.model.AdTemplate adTemplate) { }
    public void reportStart(com.kwad.sdk.core.response.model.AdTemplate adTemplate) { }
    public void reportAdShowCallback(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int type) { }
}
