// Stand-in for com.meishu.sdk.core.ad.AdType of the Meishu ad SDK (not served): the ad formats.
package com.meishu.sdk.core.ad;

public enum AdType {
    FEED,
    FEED_PRE_RENDER,
    FEED_MIX,
    BANNER,
    SPLASH,
    INTERSTITIAL,
    PASTER,
    REWARD,
    FULL_SCREEN_VIDEO,
    DRAW
}
