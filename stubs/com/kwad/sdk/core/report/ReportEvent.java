// Stand-in for com.kwad.sdk.core.report.ReportEvent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.report;

public class ReportEvent {
    public ReportEvent(long p0, com.kwad.sdk.core.response.model.AdTemplate p1) { }
    public long playPosition;
    public long playDuration;
    public int playCount;
}
