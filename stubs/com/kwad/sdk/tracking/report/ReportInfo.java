// Stand-in for com.kwad.sdk.tracking.report.ReportInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.tracking.report;

public class ReportInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class ReportItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
