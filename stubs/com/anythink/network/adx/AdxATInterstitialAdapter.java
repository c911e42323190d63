// Stand-in for com.anythink.network.adx.AdxATInterstitialAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.adx;

public class AdxATInterstitialAdapter extends com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter {
}
