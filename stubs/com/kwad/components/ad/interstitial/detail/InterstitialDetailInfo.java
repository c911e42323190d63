// Stand-in for com.kwad.components.ad.interstitial.detail.InterstitialDetailInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.detail;

public class InterstitialDetailInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
