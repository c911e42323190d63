// Stand-in for com.kwad.components.ad.interstitial.report.InterstitialVideoReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.report;

/**
 * A lazily created, synchronized singleton whose four report methods do nothing in this stub.
 */
public class InterstitialVideoReporter {
    private static com.kwad.components.ad.interstitial.report.InterstitialVideoReporter getInstanceInstance;
    public static synchronized com.kwad.components.ad.interstitial.report.InterstitialVideoReporter getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.ad.interstitial.report.InterstitialVideoReporter(); return getInstanceInstance; }
    public void reportVideoLoad(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public void reportPlayProgress(com.kwad.sdk.core.response.model.AdTemplate p0, long p1, long p2) { }
    public void reportVideoError(com.kwad.sdk.core.response.model.AdTemplate p0, int p1, java.lang.String p2) { }
    public void reportVideoStart(com.kwad.sdk.core.response.model.AdTemplate p0, long p1) { }
}
