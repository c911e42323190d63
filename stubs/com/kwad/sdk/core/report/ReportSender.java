// Stand-in for com.kwad.sdk.core.report.ReportSender of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.report;

public class ReportSender {
    public static void send(com.kwad.sdk.core.report.ReportEvent p0, boolean p1) { }
}
