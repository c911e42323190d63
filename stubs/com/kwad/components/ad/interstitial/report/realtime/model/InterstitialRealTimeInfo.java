// Stand-in for com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.report.realtime.model;

public class InterstitialRealTimeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
