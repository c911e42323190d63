// Stand-in for com.meishu.sdk.core.PlatformFactoryBase of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core;

public class PlatformFactoryBase {
    public com.meishu.sdk.core.PlatformAdapter createAdapter() { return null; }
    public com.meishu.sdk.core.ad.AdType[] support() { return null; }
    public com.meishu.sdk.core.loader.AdLoadResult loadRewardVideo(com.meishu.sdk.core.ad.reward.RewardVideoLoader p0, com.meishu.sdk.core.domain.SdkAdInfo p1, com.meishu.sdk.core.domain.MeishuAdInfo p2) { return null; }
    public com.meishu.sdk.core.loader.AdLoadResult loadSplash(com.meishu.sdk.core.ad.splash.SplashAdLoader p0, com.meishu.sdk.core.domain.SdkAdInfo p1, com.meishu.sdk.core.domain.MeishuAdInfo p2) { return null; }
    public com.meishu.sdk.core.loader.AdLoadResult loadInterstitial(com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader p0, com.meishu.sdk.core.domain.SdkAdInfo p1, com.meishu.sdk.core.domain.MeishuAdInfo p2) { return null; }
    public com.meishu.sdk.core.loader.AdLoadResult loadBanner(com.meishu.sdk.core.ad.banner.BannerAdLoader p0, com.meishu.sdk.core.domain.SdkAdInfo p1, com.meishu.sdk.core.domain.MeishuAdInfo p2) { return null; }
    public com.meishu.sdk.core.loader.AdLoadResult loadPaster(com.meishu.sdk.core.ad.paster.PasterAdLoader p0, com.meishu.sdk.core.domain.SdkAdInfo p1, com.meishu.sdk.core.domain.MeishuAdInfo p2) { return null; }
    public com.meishu.sdk.core.loader.AdLoadResult loadRecyclerMix(com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader p0, com.meishu.sdk.core.domain.SdkAdInfo p1, com.meishu.sdk.core.domain.MeishuAdInfo p2) { return null; }
}
