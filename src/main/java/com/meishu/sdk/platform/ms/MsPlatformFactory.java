/*
 * Factory that describes this ad platform to the core. It creates a fresh MsPlatformProvider as
 * the platform adapter and lists the ad types the platform supports. Each of the six load methods
 * here, for reward, splash, interstitial, banner, paster and mixed recycler ads, returns null.
 */
package com.meishu.sdk.platform.ms;

import com.meishu.sdk.core.PlatformAdapter;
import com.meishu.sdk.core.PlatformFactoryBase;
import com.meishu.sdk.core.ad.AdType;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.ad.paster.PasterAdLoader;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.domain.MeishuAdInfo;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.loader.AdLoadResult;

public class MsPlatformFactory extends PlatformFactoryBase {

    @Override
    public PlatformAdapter createAdapter() {
        // Each call builds a new provider; this factory keeps no instance of its own.
        return new MsPlatformProvider();
    }

    @Override
    public AdType[] support() {
        // A new array of ten types is built on every call, so a caller that modifies it does not
        // affect later calls.
        return new AdType[]{AdType.FEED, AdType.FEED_PRE_RENDER, AdType.FEED_MIX, AdType.BANNER, AdType.SPLASH,
                AdType.INTERSTITIAL, AdType.PASTER, AdType.REWARD, AdType.FULL_SCREEN_VIDEO, AdType.DRAW};
    }

    @Override
    public AdLoadResult loadRewardVideo(RewardVideoLoader loader, SdkAdInfo sdkAdInfo, MeishuAdInfo state) {
        return null;
    }

    @Override
    public AdLoadResult loadSplash(SplashAdLoader loader, SdkAdInfo sdkAdInfo, MeishuAdInfo state) {
        return null;
    }

    @Override
    public AdLoadResult loadInterstitial(InterstitialAdLoader loader, SdkAdInfo sdkAdInfo, MeishuAdInfo state) {
        return null;
    }

    @Override
    public AdLoadResult loadBanner(BannerAdLoader loader, SdkAdInfo sdkAdInfo, MeishuAdInfo state) {
        return null;
    }

    @Override
    public AdLoadResult loadPaster(PasterAdLoader loader, SdkAdInfo sdkAdInfo, MeishuAdInfo state) {
        return null;
    }

    @Override
    public AdLoadResult loadRecyclerMix(RecyclerMixAdLoader loader, SdkAdInfo sdkAdInfo, MeishuAdInfo state) {
        return null;
    }

}
