/*
 * Base manager for UBiX-backed ad formats. Subclasses store a context and app id through the
 * protected setters, then call initUbixSDK, which builds a privacy manager and an ad setting and
 * starts the UBiX SDK. The static sdkInitialized flag, shared by every instance, records that
 * start. Every method except the constructor first asks the class-level ISurgeon hook whether it
 * handles that method's key; if so, the call and its arguments go to the hook and the local body
 * is skipped. Without the hook, the loadAd, showAd, onPause, onResume and destroy overrides only
 * log and isAdReady returns false, so subclasses such as the interstitial adapter add their own
 * load and show methods.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.ubix;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.AdConfigManager;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.IAdShowTryLoadListener;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager;
import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;
import com.evvolin.ssp.open.UBiXInitManger;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

public class UbixAdManager extends UnifiedAdManager {

    /**
     * Consulted at the start of each method; when InstrumentAPI.support reports no support for
     * that method's key, the method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Static, so one successful initUbixSDK call marks the SDK as started for every UbixAdManager
     * instance and subclass. It is set only after UBiXInitManger returns without throwing, and
     * nothing in this class resets it.
     */
    private static boolean sdkInitialized = false;
    /**
     * App id and context must both be non-null before initUbixSDK runs, otherwise it logs an error
     * and returns without initializing.
     */
    protected String mUbixAppId;
    protected String mUbixAppKey;
    protected Context mUbixContext;

    /**
     * Overwrites the inherited TAG so that base-class log lines carry this manager's name; the ad
     * type is passed up to UnifiedAdManager.
     */
    public UbixAdManager(AdConfigManager.AdType adType) {
        super(adType);
        this.TAG = "UbixAdManager";
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        // Dispatch guard repeated in each method: if the hook handles key "10", it receives this
        // instance and the logging below is skipped.
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        UniApi.c().d(this.TAG, "destroy called");
    }

    protected void initUbixSDK() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // An earlier success is checked first, so it wins even if context or app id are null now;
        // the prerequisites are only checked when no start has happened yet.
        if (sdkInitialized) {
            UniApi.c().d(this.TAG, "UBiX SDK already initialized");
        } else if (this.mUbixContext == null || this.mUbixAppId == null) {
            UniApi.c().e(this.TAG, "UBiX SDK initialization failed: context or appId is null");
        } else {
            try {
                // 构建隐私管理器
                UBiXAdPrivacyManager.Builder privacyBuilder = new UBiXAdPrivacyManager.Builder();
                // The privacy builder gets 0 through b and is built with a; the built manager is
                // then handed to the setting builder.
                privacyBuilder.b(0);
                UBiXAdPrivacyManager privacyManager = privacyBuilder.a();

                // Create AdSettings
                UBiXAdSetting.Builder settingBuilder = new UBiXAdSetting.Builder();
                settingBuilder.b(privacyManager);
                // Falls back to the literal "default_user" when getOpenUid returns null.
                settingBuilder.c(getOpenUid() != null ? getOpenUid() : "default_user");
                UBiXAdSetting adSetting = settingBuilder.a();

                // Initialize UBiX SDK
                UBiXInitManger.c(this.mUbixContext).b(this.mUbixAppId, adSetting);
                // Set only after the init call returns without throwing, so a failure leaves the
                // flag false and a later call tries again.
                sdkInitialized = true;

                UniApi.c().d(this.TAG, "UBiX SDK initialized successfully with appId: " + this.mUbixAppId +
                    ", useTextureView: " + true +
                    ", age: " + 18 +
                    ", gender: " + "Male" +
                    ", publisherId: " + "example_channel");
            } catch (Exception e) {
                // Any Exception from building the settings or from init is logged and swallowed;
                // callers learn the outcome only through isUbixSDKInitialized.
                UniApi.c().e(this.TAG, "UBiX SDK initialization failed", e);
            }
        }
    }

    /**
     * Check if UBiX SDK is initialized.
     *
     * @return true if initialized
     */
    protected boolean isUbixSDKInitialized() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        // Reads the shared static flag, so it reports true once any instance has initialized the
        // SDK.
        return sdkInitialized;
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void loadAd(IWebView iWebView, JsCallBackContext jsCallBackContext, IAdShowTryLoadListener iAdShowTryLoadListener, String placementID, String openUid, String serverData, boolean showNow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, iWebView, jsCallBackContext, iAdShowTryLoadListener, placementID, openUid, serverData, Boolean.valueOf(showNow)});
            return;
        }
        // Without a hook, loading only logs; the interstitial subclass loads through
        // loadUbixInterstitialAd instead.
        UniApi.c().d(this.TAG, "loadAd called - placementID: " + placementID);
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        UniApi.c().d(this.TAG, "onPause called");
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        UniApi.c().d(this.TAG, "onResume called");
    }

    /**
     * Like the other two setters, this only stores the value; nothing is validated until
     * initUbixSDK checks for null.
     */
    protected void setUbixAppId(String appId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, appId});
            return;
        }
        this.mUbixAppId = appId;
    }

    protected void setUbixAppKey(String appKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, appKey});
            return;
        }
        this.mUbixAppKey = appKey;
    }

    protected void setUbixContext(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context});
            return;
        }
        this.mUbixContext = context;
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void showAd(IWebView iWebView, JsCallBackContext jsCallBackContext, String placementID, String openUid, String serverData, boolean deferredShow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, iWebView, jsCallBackContext, placementID, openUid, serverData, Boolean.valueOf(deferredShow)});
            return;
        }
        UniApi.c().d(this.TAG, "showAd called - placementID: " + placementID);
    }

    protected String getUbixPlatformId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Returns the fixed platform id constant from UbixConstants.
        return UbixConstants.UBIX_PLATFORM_ID;
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public boolean isAdReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{this})).booleanValue();
        }
        // Always false without a hook, also for the interstitial subclass, which checks readiness
        // through the UBiX manager's isValid in showUbixInterstitialAd.
        return false;
    }
}
