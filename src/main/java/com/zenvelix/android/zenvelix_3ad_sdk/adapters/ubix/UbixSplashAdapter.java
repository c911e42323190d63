/*
 * Loads a splash ad through UBiXSplashManager and hands it a caller-supplied ViewGroup, turning
 * the SDK's splash callbacks into named events for the web view and the optional mAdEventListener.
 * loadUbixSplashAd sets the Ubix context and app ID, creates a new manager, registers a listener
 * and starts loading. On load success, the listener itself passes the container given to load to
 * the manager. showUbixSplashAd can pass a container again and reads the price. The splashManager
 * field is shared by load, show, the listener and destroy. The adapter's ready flag is set on
 * exposure and cleared on close or skip.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.ubix;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.AdConfigManager;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.manager.g;
import com.evvolin.ssp.open.splash.UBiXSplashAdListener;
import com.evvolin.ssp.open.splash.UBiXSplashManager;

import mivevan.android.uniapi.UniApi;

/**
 * Fixes the ad type to SPLASH through the superclass constructor; placement ID, web view and
 * mAdEventListener are inherited.
 */
public class UbixSplashAdapter extends UbixAdManager {
    
    public static final String TAG = "UbixSplashAdapter";
    
    /**
     * Replaced on every load and nulled by destroy; the listener checks it for null, so a load
     * callback that arrives after destroy does not use it.
     */
    private UBiXSplashManager splashManager;
    
    public UbixSplashAdapter() {
        super(AdConfigManager.AdType.SPLASH);
    }
    
    @Override
    public void destroy() {
        super.destroy();
        if (splashManager != null) {
            splashManager = null;
        }
    }

    /**
     * 加载Ubix开屏广告
     * @param activity 上下文
     * @param placementID 广告位ID
     * @param container 广告容器
     */
    public void loadUbixSplashAd(Activity activity, String placementID, ViewGroup container) {
        UniApi.c().d(TAG, "loadUbixSplashAd placementID: " + placementID);
        
        // 设置Ubix专用参数
        setUbixContext(activity);
        // 设置 Ubix AppId
        setUbixAppId("YOUR_UBIX_APP_ID");
        UniApi.c().d(TAG, "使用AppId: YOUR_UBIX_APP_ID");
        
        if (!isUbixSDKInitialized()) {
            initUbixSDK();
        }

        // A new manager is created on every load, dropping any earlier one, so show always acts on
        // the most recent load.
        splashManager = new g();
        UBiXSplashAdListener splashAdListener = new UBiXSplashAdListener() {
            @Override
            public void onAdResponseSucceed() {
                // Nothing is forwarded at response time; the AdLoaded event waits for
                // onAdLoadSucceed.
                UniApi.c().d(TAG, "onAdResponseSucceed");
            }

            @Override
            public void onAdLoadSucceed() {
                UniApi.c().d(TAG, "onAdLoadSucceed");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdLoaded", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixSplashAdapter.this.getWebView(), sendData);
                
                // 广告加载成功后，使用 container 显示广告
                if (splashManager != null && container != null) {
                    // The container here is the one captured from the load call, so it reaches the
                    // manager as soon as loading succeeds, without waiting for showUbixSplashAd.
                    splashManager.a(container);
                    UniApi.c().d(TAG, "showAd called with container");
                }
                
                if (mAdEventListener != null) {
                    mAdEventListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                UniApi.c().d(TAG, "onAdLoadFailed: " + error.getErrorMessage());
                // The AdError is read only for its message; combineData and onAdLoadFailed both
                // receive null.
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdLoadFailed", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixSplashAdapter.this.getWebView(), sendData);
                // Same reporting as the rewarded adapter, with the SPLASH timeout subtracted from
                // the current time.
                reportAdInfo(System.currentTimeMillis() - AdConfigManager.getInstance().getAdTimeout(AdConfigManager.AdType.SPLASH), false, "Splash");
                if (mAdEventListener != null) {
                    mAdEventListener.onAdLoadFailed(null);
                }
            }

            @Override
            public void onAdExposeFailed(AdError error) {
                UniApi.c().d(TAG, "onAdExposeFailed: " + error.getErrorMessage());
                // An exposure failure sends AdShowFailed to the web view but reaches
                // mAdEventListener as onAdLoadFailed(null).
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdShowFailed", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixSplashAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdLoadFailed(null);
                }
            }

            @Override
            public void onAdExposed() {
                UniApi.c().d(TAG, "onAdExposed");
                // The ready flag is true only from exposure until close or skip resets it.
                setAdReady(true);
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdShow", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixSplashAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdShow(null);
                }
            }

            @Override
            public void onAdClicked() {
                UniApi.c().d(TAG, "onAdClicked");
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdClick", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixSplashAdapter.this.getWebView(), sendData);
                // Splash callbacks carry no ad info, so click tracking and every listener call in
                // this adapter pass null.
                reportAdClickedInfo("Splash", null);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdClick(null);
                }
            }

            @Override
            public void onAdClosed() {
                UniApi.c().d(TAG, "onAdClosed");
                setAdReady(false);
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdClose", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixSplashAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdClose(null);
                }
            }

            @Override
            public void onAdSkipped() {
                UniApi.c().d(TAG, "onAdSkipped");
                setAdReady(false);
                // A skip sends its own AdSkipped event to the web view, while the listener sees it
                // as an ordinary close.
                JSONObject sendData = TakuAdSdkManager.combineData(getPlacementID(), "AdSkipped", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UbixSplashAdapter.this.getWebView(), sendData);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdClose(null);
                }
            }
        };

        // The activity, placement and listener are handed over, then c(5000), then loadAd, so the
        // listener is in place before loading starts.
        splashManager.b(activity, placementID, splashAdListener);
        splashManager.c(5000);
        splashManager.loadAd();
    }

    /**
     * 展示Ubix开屏广告
     * @param activity Activity上下文
     * @param container 广告容器
     */
    public void showUbixSplashAd(Activity activity, ViewGroup container) {
        UniApi.c().d(TAG, "showUbixSplashAd");

        // Needs the manager from a prior load and a non-null container; otherwise the else branch
        // reports the failure and nothing is passed on.
        if (splashManager != null && container != null) {
            // 使用 container 来展示广告
            splashManager.a(container);
            
            // 获取广告价格并记录
            long price = splashManager.getPrice();
            // The price is a long, labelled here in fen (hundredths of a yuan).
            UniApi.c().d(TAG, "广告价格: " + price + " 分");
        } else {
            UniApi.c().e(TAG, "showUbixSplashAd failed: manager or container is null");
        }
    }
}
