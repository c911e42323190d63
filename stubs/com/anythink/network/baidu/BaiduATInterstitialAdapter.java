// Stand-in for com.anythink.network.baidu.BaiduATInterstitialAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.baidu;

public class BaiduATInterstitialAdapter extends com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter {
}
