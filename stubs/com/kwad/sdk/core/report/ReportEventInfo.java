// Stand-in for com.kwad.sdk.core.report.ReportEventInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.report;

public class ReportEventInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
