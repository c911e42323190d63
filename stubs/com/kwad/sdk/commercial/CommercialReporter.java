// Stand-in for com.kwad.sdk.commercial.CommercialReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial;

public class CommercialReporter {
    /** Monitor reports go to the ad service: it is not reached here, so nothing is sent. */
    public static void report(com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo p0) { }
    public static void reportError(com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo info) { }
}
