// Stand-in for com.anythink.core.api.ATBiddingResult of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATBiddingResult {
    public static void f(java.lang.String p0) { }
    public static <R> R h(double p0, java.lang.String p1, com.zenvelix.android.zenvelix_3ad_sdk.adapters.taku.TakuUbixRewardVideoAdapter p2, com.anythink.core.api.ATAdConst.CURRENCY p3) { return null; }
    public static <R> R h(double p0, java.lang.String p1, com.zenvelix.android.zenvelix_3ad_sdk.adapters.taku.TakuUbixInterstitialAdapter p2, com.anythink.core.api.ATAdConst.CURRENCY p3) { return null; }
    public static com.anythink.core.api.ATBiddingResult h(double p0, java.lang.String p1, com.zenvelix.android.zenvelix_3ad_sdk.adapters.taku.TakuUbixSplashAdapter p2, com.anythink.core.api.ATAdConst.CURRENCY p3) { return new com.anythink.core.api.ATBiddingResult(); }
}
