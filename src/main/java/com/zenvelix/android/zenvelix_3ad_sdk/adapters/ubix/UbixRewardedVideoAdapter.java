/*
 * Wraps an ATRewardVideoAd for the rewarded-video ad type. loadUbixRewardedVideoAd builds a
 * listener, attaches it to a reused or new ad object, sets local extras and starts the load;
 * showUbixRewardedVideoAd plays the ad once the SDK reports it ready. Each SDK callback becomes a
 * named event (AdLoaded, AdPlayStart, AdReward, AdClose and so on). combineData builds it from the
 * placement ID, ad info and error, fireEvent sends it to this adapter's web view, and it is then
 * passed to mAdEventListener when one is set. The rewardedVideoAd field is the only state kept
 * here: load must run before show, and destroy drops it.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.ubix;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.AdConfigManager;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.zenvelix.android.zenvelix_3ad_sdk.util.AdTrackUtils;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * Fixes the ad type to REWARDED_VIDEO through the superclass constructor; placement ID, web view,
 * open UID, server data and mAdEventListener are all inherited.
 */
public class UbixRewardedVideoAdapter extends UbixAdManager {
    
    public static final String TAG = "UbixRewardedVideoAdapter";
    
    /**
     * Holds the ad between load and show; it is null before the first load and after destroy, and
     * show does nothing while it is null.
     */
    private ATRewardVideoAd rewardedVideoAd;
    
    public UbixRewardedVideoAdapter() {
        super(AdConfigManager.AdType.REWARDED_VIDEO);
    }
    
    @Override
    protected void initUbixSDK() {
        UniApi.c().d(TAG, "initUbixSDK");
    }
    
    @Override
    protected boolean isUbixSDKInitialized() {
        // Reports the SDK as ready unconditionally, so the check in loadUbixRewardedVideoAd never
        // reaches initUbixSDK.
        return true;
    }
    
    @Override
    public void destroy() {
        // Superclass cleanup runs first, then the reference is dropped so the next load creates a
        // new ATRewardVideoAd.
        super.destroy();
        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }
    }

    /**
     * 加载Ubix激励视频广告
     * @param activity Activity上下文
     * @param placementID 广告位ID
     */
    public void loadUbixRewardedVideoAd(Activity activity, String placementID) {
        UniApi.c().d(TAG, "loadUbixRewardedVideoAd placementID: " + placementID);
        
        if (!isUbixSDKInitialized()) {
            initUbixSDK();
        }

        // A fresh listener is built on every load and attached below, replacing whatever listener
        // an earlier load set on a reused ad object.
        ATRewardVideoListener rewardedVideoListener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                UniApi.c().d(TAG, "onRewardedVideoAdFailed");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdLoadFailed", null, error);
                TakuAdSdkManager.getInstance().fireEvent(UbixRewardedVideoAdapter.this.getWebView(), sendData);
                // The first argument is the current time minus the configured rewarded-video
                // timeout; for example, now at 100000 ms with a 5000 ms timeout passes 95000.
                // false is passed from this failure path.
                reportAdInfo(System.currentTimeMillis() - AdConfigManager.getInstance().getAdTimeout(AdConfigManager.AdType.REWARDED_VIDEO), false, "RewardedVideo");
                if (mAdEventListener != null) {
                    mAdEventListener.onAdLoadFailed(error);
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                UniApi.c().d(TAG, "onRewardedVideoAdLoaded");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdLoaded", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixRewardedVideoAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    // Load success carries no ATAdInfo, so the listener receives null.
                    mAdEventListener.onAdLoaded(null);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                UniApi.c().d(TAG, "onRewardedVideoAdPlayStart");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdPlayStart", entity, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixRewardedVideoAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdVideoStart(entity);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                UniApi.c().d(TAG, "onRewardedVideoAdPlayEnd");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdPlayEnd", entity, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixRewardedVideoAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdVideoEnd(entity);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
                UniApi.c().d(TAG, "onRewardedVideoAdPlayFailed");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdPlayFailed", entity, error);
                TakuAdSdkManager.getInstance().fireEvent(UbixRewardedVideoAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdVideoError(error);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                UniApi.c().d(TAG, "onRewardedVideoAdPlayClicked");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdClick", entity, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixRewardedVideoAdapter.this.getWebView(), sendData);
                // Click tracking gets the adapter data that AdTrackUtils extracts from the
                // ATAdInfo, in addition to the AdClick event.
                reportAdClickedInfo("RewardedVideo", AdTrackUtils.invokeATAdBaseAdapter(entity));
                if (mAdEventListener != null) {
                    mAdEventListener.onAdClick(entity);
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                UniApi.c().d(TAG, "onReward");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdReward", entity, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixRewardedVideoAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdReward(entity);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                UniApi.c().d(TAG, "onRewardedVideoAdClosed");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdClose", entity, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixRewardedVideoAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdClose(entity);
                }
            }
        };

        // The existing ad object is reused only when it exists and the requested placement equals
        // the inherited getPlacementID(); TextUtils.equals treats two nulls as equal. Otherwise a
        // new ATRewardVideoAd is built for this activity and placement, and the old one is
        // discarded.
        if (rewardedVideoAd != null && TextUtils.equals(placementID, getPlacementID())) {
            rewardedVideoAd.setAdListener(rewardedVideoListener);
        } else {
            rewardedVideoAd = new ATRewardVideoAd(activity, placementID);
            rewardedVideoAd.setAdListener(rewardedVideoListener);
        }
        
        // Local extras are set before every load, carrying the open UID and server data; the two
        // trailing zeros are passed as given.
        Map<String, Object> extra = AdConfigManager.getInstance().createLocalExtraMap(getOpenUid(), getServerData(), 0, 0);
        rewardedVideoAd.setLocalExtra(extra);
        rewardedVideoAd.load();
    }

    /**
     * 展示Ubix激励视频广告
     * @param activity Activity上下文
     */
    public void showUbixRewardedVideoAd(Activity activity) {
        UniApi.c().d(TAG, "showUbixRewardedVideoAd");
        
        if (rewardedVideoAd != null) {
            // If nothing has loaded or the ad is not ready yet, show is skipped with no event and
            // no listener callback.
            if (rewardedVideoAd.isAdReady()) {
                rewardedVideoAd.show(activity);
            }
        }
    }
}
