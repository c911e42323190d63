// Stand-in for com.kwad.components.core.report.ClickReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.report;

public class ClickReporter {
    private static com.kwad.components.core.report.ClickReporter getInstanceInstance;
    public static synchronized com.kwad.components.core.report.ClickReporter getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.core.report.ClickReporter(); return getInstanceInstance; }
    public boolean report(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p2) { return false; }
}
