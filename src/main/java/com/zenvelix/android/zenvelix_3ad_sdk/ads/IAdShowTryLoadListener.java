package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import com.anythink.core.api.AdError;

/**
 * A listener for load results reported outside the JS callback.
 */
public interface IAdShowTryLoadListener {
    /**
     * 广告加载失败回调
     * @param adError 错误信息
     * @param adInfo 附加信息
     */
    void onAdLoadFailed(AdError adError, String adInfo);

    void onAdLoaded();
}
