// Stand-in for com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad.interstitial;

public class InterstitialAdLoader {
}
