// Stand-in for com.kwad.sdk.commercial.CommercialReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial;

public class CommercialReporter {
    public static void report(com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo p0) { }
}
