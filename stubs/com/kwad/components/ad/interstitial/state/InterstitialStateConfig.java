// Stand-in for com.kwad.components.ad.interstitial.state.InterstitialStateConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.state;

public class InterstitialStateConfig extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
