// Stand-in for com.meishu.sdk.core.ad.AdType of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad;

public class AdType extends com.dalrilor.ad.internal.AdFormat {
    public static int FULL_SCREEN_VIDEO;
    public static com.meishu.sdk.core.ad.AdType FEED;
    public static com.meishu.sdk.core.ad.AdType FEED_PRE_RENDER;
    public static com.meishu.sdk.core.ad.AdType FEED_MIX;
    public static com.meishu.sdk.core.ad.AdType BANNER;
    public static com.meishu.sdk.core.ad.AdType SPLASH;
    public static com.meishu.sdk.core.ad.AdType INTERSTITIAL;
    public static com.meishu.sdk.core.ad.AdType PASTER;
    public static com.meishu.sdk.core.ad.AdType REWARD;
    public static com.meishu.sdk.core.ad.AdType DRAW;
}
