// Stand-in for com.kwad.components.ad.interstitial.report.InterstitialReportInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.report;

public class InterstitialReportInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
