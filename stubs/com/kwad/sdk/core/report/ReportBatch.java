// Stand-in for com.kwad.sdk.core.report.ReportBatch of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.report;

public class ReportBatch extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class ReportEntry extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
