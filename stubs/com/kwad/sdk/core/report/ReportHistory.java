// Stand-in for com.kwad.sdk.core.report.ReportHistory of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.report;

public class ReportHistory extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
