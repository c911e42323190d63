// Stand-in for com.kwad.components.core.report.AdShowReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.report;

public class AdShowReporter {
    private static com.kwad.components.core.report.AdShowReporter getInstanceInstance;
    public static synchronized com.kwad.components.core.report.AdShowReporter getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.core.report.AdShowReporter(); return getInstanceInstance; }
    public void reportAdShow(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p2) { }
}
