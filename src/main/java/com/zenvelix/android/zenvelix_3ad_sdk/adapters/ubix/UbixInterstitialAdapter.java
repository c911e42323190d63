/*
 * Interstitial adapter on top of UbixAdManager. loadUbixInterstitialAd points the shared base
 * state at the given activity and app id, starts the UBiX SDK if no instance has done so yet,
 * creates a fresh UBiX interstitial manager and loads an ad through it with a listener. That
 * listener turns each UBiX callback into a named event fired to the web view through
 * TakuAdSdkManager, plus a matching call on mAdEventListener when one is set.
 * showUbixInterstitialAd shows the ad only while the manager reports it valid, and destroy
 * releases the manager. Load must come before show, because show does nothing while
 * interstitialManager is null.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.ubix;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.AdConfigManager;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialManager;
import com.evvolin.ssp.open.manager.c;

import mivevan.android.uniapi.UniApi;

public class UbixInterstitialAdapter extends UbixAdManager {

    /**
     * This class has its own hook, separate from the base class's, keyed independently for this
     * class's methods.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * This public static TAG hides the inherited instance TAG that the base constructor sets; code
     * in this class, including the listener, logs with this constant.
     */
    public static final String TAG = "UbixInterstitialAdapter";
    /**
     * Assigned by each load and cleared by destroy; while it is null, show and destroy do nothing
     * with it.
     */
    private UBiXInterstitialManager interstitialManager;

    public UbixInterstitialAdapter() {
        super(AdConfigManager.AdType.INTERSTITIAL);
    }

    @Override
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The base destroy runs first and only logs; the manager is then destroyed and nulled, so
        // a repeated destroy or a later show skips it.
        super.destroy();
        UBiXInterstitialManager uBiXInterstitialManager = this.interstitialManager;
        if (uBiXInterstitialManager != null) {
            uBiXInterstitialManager.destroy();
            this.interstitialManager = null;
        }
    }

    public void loadUbixInterstitialAd(final Activity activity, final String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, activity, str});
            return;
        }
        UniApi.c().d(TAG, "loadUbixInterstitialAd placementID: " + str);
        // The activity becomes the base context, so the SDK is started with it only if no instance
        // has started it yet; later activities do not re-run initialization.
        setUbixContext(activity);
        setUbixAppId(UbixConstants.UBIX_APP_ID);
        UniApi.c().d(TAG, "使用AppId: " + UbixConstants.UBIX_APP_ID);

        // Initialize UBiX SDK
        if (!isUbixSDKInitialized()) {
            // Initialization may fail and only log, and loading continues either way.
            initUbixSDK();
        }

        // Each load assigns a new c instance to the field, replacing the reference the previous
        // load left there.
        this.interstitialManager = new c();

        // Unless this anonymous class's own hook takes its key, each callback logs, builds event
        // data with the current placement id, fires it to the current web view, then notifies
        // mAdEventListener if it is non-null. The event names fired are AdLoaded, AdLoadFailed,
        // AdShow, AdClose, AdClick and AdShowFailed.
        UBiXInterstitialAdListener adListener = new UBiXInterstitialAdListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAdLoadSucceed() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                UniApi.c().d(TAG, "onAdLoadSucceed");
                // getPlacementID and getWebView are read when the callback fires, not when the
                // load started.
                JSONObject dataMap = TakuAdSdkManager.combineData(getPlacementID(), "AdLoaded", null, null);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), dataMap);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, error});
                    return;
                }
                UniApi.c().d(TAG, "onAdLoadFailed: " + error.getErrorMessage());
                JSONObject dataMap = TakuAdSdkManager.combineData(getPlacementID(), "AdLoadFailed", null, null);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), dataMap);
                long elapsedTime = System.currentTimeMillis()
                    - AdConfigManager.getInstance().getAdTimeout(AdConfigManager.AdType.INTERSTITIAL);
                // Reports a failed load tagged "Interstitial"; among these callbacks, only the
                // load-failure path calls reportAdInfo.
                reportAdInfo(elapsedTime, false, "Interstitial");
                if (mAdEventListener != null) {
                    mAdEventListener.onAdLoadFailed(null);
                }
            }

            @Override
            public void onAdExposed() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this});
                    return;
                }
                UniApi.c().d(TAG, "onAdExposed");
                JSONObject dataMap = TakuAdSdkManager.combineData(getPlacementID(), "AdShow", null, null);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), dataMap);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdShow(null);
                }
            }

            @Override
            public void onAdClosed() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this});
                    return;
                }
                UniApi.c().d(TAG, "onAdClosed");
                JSONObject dataMap = TakuAdSdkManager.combineData(getPlacementID(), "AdClose", null, null);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), dataMap);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdClose(null);
                }
            }

            @Override
            public void onAdClicked() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                UniApi.c().d(TAG, "onAdClicked");
                JSONObject dataMap = TakuAdSdkManager.combineData(getPlacementID(), "AdClick", null, null);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), dataMap);
                // Click reporting runs before the listener check, so it happens even when
                // mAdEventListener is null.
                reportAdClickedInfo("Interstitial", null);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdClick(null);
                }
            }

            @Override
            public void onAdExposeFailed(AdError error) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, error});
                    return;
                }
                UniApi.c().d(TAG, "onAdExposeFailed: " + error.getErrorMessage());
                JSONObject dataMap = TakuAdSdkManager.combineData(getPlacementID(), "AdShowFailed", null, null);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), dataMap);
                if (mAdEventListener != null) {
                    mAdEventListener.onAdLoadFailed(null);
                }
            }
        };

        // The manager is given the activity, placement id and listener first, and loadAd is called
        // on it afterwards; results come back only through the listener callbacks.
        this.interstitialManager.loadInterstitialAd(activity, str, adListener);

        // Load interstitial ad
        this.interstitialManager.loadAd();
    }


    public void showUbixInterstitialAd(final Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, activity});
            return;
        }
        UniApi.c().d(TAG, "showUbixInterstitialAd");
        // With no prior load, or when isValid reports false, the call returns silently and no
        // event is fired.
        if (this.interstitialManager != null && this.interstitialManager.isValid()) {
            this.interstitialManager.showAd(activity);
        }
    }
}
