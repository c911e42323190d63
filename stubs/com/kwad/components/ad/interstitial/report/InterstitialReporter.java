// Stand-in for com.kwad.components.ad.interstitial.report.InterstitialReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.report;

public class InterstitialReporter {
    public static <R> R getInstance() { return null; }
}
