// Stand-in for com.kwad.components.ad.interstitial.state.InterstitialStateInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.state;

public class InterstitialStateInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
