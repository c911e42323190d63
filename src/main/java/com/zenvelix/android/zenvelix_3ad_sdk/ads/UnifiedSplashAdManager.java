/*
 * Shows splash ads for a web-view bridge through a single shared manager built on ATSplashAd.
 * showAd checks whether the held ad object matches the requested placement and is ready; if so it
 * starts Zenvelix3adSplashActivity with the placement id, and otherwise it either loads first and
 * retries once or reports "Ad notReady". loadAd builds or reuses the ATSplashAd and attaches a
 * listener whose callbacks fire events to the web view, report tracking data and answer either a
 * one-shot try-load listener or the stored JS callback. showAdByActivity receives the host
 * activity and container, and finishSplashActivity later closes that activity on dismiss, failure
 * or return from a click. State shared across these calls is the ad object, the placement it was
 * built for, the click flag and the host activity.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zenvelix.android.zenvelix_3ad_sdk.Zenvelix3adSplashActivity;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.zenvelix.android.zenvelix_3ad_sdk.util.AdTrackUtils;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class UnifiedSplashAdManager extends UnifiedAdManager {
    /**
     * Read at the start of every method. When InstrumentAPI.support accepts it for that method's
     * key, the call is handed to surgeon$dispatch and the body below is skipped. Each anonymous
     * class declares its own flag, so the same key can appear in different classes.
     */
    private static transient ISurgeon $surgeonFlag;
    public static String TAG = "UnifiedSplashAdManager";
    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call that reaches its return line; JVM class initialisation makes that
     * creation happen once.
     */
    private static class SingletonHolder {
        private static final UnifiedSplashAdManager instance = new UnifiedSplashAdManager();
    }

    /**
     * Reused across loads while the placement stays the same; cleared only by destroy.
     */
    private ATSplashAd splashAd;
    /**
     * Records which placement splashAd was built for. loadAd compares it to decide between a new
     * object and reuse, and showAd requires it to match before showing.
     */
    private String splashAdPlacementID;
    /**
     * Set on click and reset at the start of showAd and in destroy. While true, onAdDismiss leaves
     * the splash activity open and sends no callback, and the next showAdByActivity call is
     * treated as the return from the click.
     */
    private final AtomicBoolean clicked = new AtomicBoolean(false);
    /**
     * Set by showAdByActivity and cleared by finishSplashActivity and destroy, so it holds the
     * splash activity only while an ad is on screen.
     */
    private Activity activity;
    /**
     * Status sent to the web view and JS callback when showAdByActivity runs after a click.
     */
    public static final String STATUS_CLICK_RESUME = "AdClick-Resume";
    public static final String STATUS_DISMISS = "AdDismiss";

    public UnifiedSplashAdManager() {
        super(AdConfigManager.AdType.SPLASH);
        TAG = "UnifiedSplashAdManager";
    }

    /**
     * Closing is posted to mHandler rather than done in the calling ad callback. If no activity is
     * stored when the runnable runs, nothing happens, so calls from several callbacks in a row are
     * harmless.
     */
    private void finishSplashActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        mHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override // java.lang.Runnable
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                } else if (UnifiedSplashAdManager.this.activity != null) {
                    UniApi.c().d(UnifiedSplashAdManager.TAG, "finishSplashActivity");
                    UnifiedSplashAdManager.this.activity.finish();
                    // Dropping the reference makes a second posted finish a no-op and lets the
                    // finished activity be released.
                    UnifiedSplashAdManager.this.activity = null;
                }
            }
        });
    }

    // AdError cannot be constructed here, so listeners get null unless patched.
    private AdError createAdError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (AdError) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        UniApi.c().w(TAG, "Cannot create AdError due to protected constructor");
        return null;
    }

    /**
     * Returns the holder's instance unless the instrumentation hook supplies one.
     */
    public static UnifiedSplashAdManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (UnifiedSplashAdManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Base cleanup runs first, then the splash state. With splashAd null afterwards, the next
        // loadAd always builds a fresh ATSplashAd.
        super.destroy();
        this.clicked.set(false);
        if (this.splashAd != null) {
            this.splashAd = null;
        }
        this.activity = null;
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void loadAd(@Nullable IWebView webView, @Nullable JsCallBackContext jsCallback, @Nullable IAdShowTryLoadListener tryLoadListener, final String placementID, String openUid, String serverData, final boolean loadAfterShow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, webView, jsCallback, tryLoadListener, placementID, openUid, serverData, loadAfterShow});
            return;
        }
        UniApi.c().d(TAG, "loadAd placementID: " + placementID + ", loadAfterShow: " + loadAfterShow);
        // With loadAfterShow true the params stored by an earlier call (web view, JS callback,
        // try-load listener) stay in place, and the listener below only fires events, skipping
        // every callback that follows the loadAfterShow checks.
        if (!loadAfterShow) {
            setParams(webView, jsCallback, tryLoadListener, placementID, openUid, serverData);
        }
        // Without a top activity the load is dropped silently: no event, no callback.
        Activity topActivity = makeSureInitAndTopActivity();
        if (topActivity == null) {
            return;
        }
        // A new listener is built on every call so it captures this call's loadAfterShow; when the
        // ad object is reused, this listener is passed to it instead of the earlier one.
        ATSplashAdListener splashAdListener = new ATSplashAdListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onAdClick(ATAdInfo adInfo) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, adInfo});
                    return;
                }
                // Set before anything else so the dismiss that follows a click sees it and keeps
                // the splash activity open.
                UnifiedSplashAdManager.this.clicked.set(true);
                UniApi.c().d(UnifiedSplashAdManager.TAG, "onAdClick");
                JSONObject data = TakuAdSdkManager.combineData(UnifiedSplashAdManager.this.getPlacementID(), "AdClick", adInfo, null);
                TakuAdSdkManager.getInstance().fireEvent(UnifiedSplashAdManager.this.getWebView(), data);
                // The adapter object extracted from adInfo by AdTrackUtils goes into the click
                // report.
                UnifiedSplashAdManager.this.reportAdClickedInfo("Splash", AdTrackUtils.invokeATAdBaseAdapter(adInfo));
                if (UnifiedSplashAdManager.this.mAdEventListener != null) {
                    UnifiedSplashAdManager.this.mAdEventListener.onAdClick(adInfo);
                }
            }

            public void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, adInfo, extraInfo});
                    return;
                }
                UniApi.c().d(UnifiedSplashAdManager.TAG, "onAdDismiss ClickAd: " + UnifiedSplashAdManager.this.clicked.get());
                // The ad is marked not ready on every dismiss, clicked or not.
                UnifiedSplashAdManager.this.setAdReady(false);
                // After a click, closing and answering are left to showAdByActivity's click
                // branch; only the event listener below is told about the close.
                if (!UnifiedSplashAdManager.this.clicked.get()) {
                    UnifiedSplashAdManager.this.finishSplashActivity();
                    // A null extraInfo becomes an empty string in the event data.
                    String string = extraInfo == null ? "" : extraInfo.toString();
                    JSONObject data = TakuAdSdkManager.combineData(UnifiedSplashAdManager.this.getPlacementID(), "AdDismiss", adInfo, null, string);
                    TakuAdSdkManager.getInstance().fireEvent(UnifiedSplashAdManager.this.getWebView(), data);
                    UnifiedSplashAdManager.this.jsCallbackSuccess(data.toJSONString());
                }
                if (UnifiedSplashAdManager.this.mAdEventListener != null) {
                    UnifiedSplashAdManager.this.mAdEventListener.onAdClose(adInfo);
                }
            }

            public void onAdLoadTimeout() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this});
                    return;
                }
                UniApi.c().d(UnifiedSplashAdManager.TAG, "onAdLoadTimeout");
                // The splash activity is closed before anything is reported, and this happens even
                // when loadAfterShow is true.
                UnifiedSplashAdManager.this.finishSplashActivity();
                JSONObject data = TakuAdSdkManager.combineData(UnifiedSplashAdManager.this.getPlacementID(), "AdLoadTimeout", null, null);
                TakuAdSdkManager.getInstance().fireEvent(UnifiedSplashAdManager.this.getWebView(), data);
                // The report receives the current time minus the configured splash timeout, marked
                // as unsuccessful.
                UnifiedSplashAdManager.this.reportAdInfo(System.currentTimeMillis() - AdConfigManager.getInstance().getAdTimeout(AdConfigManager.AdType.SPLASH), false, "Splash");
                if (loadAfterShow) {
                    return;
                }
                // The try-load listener is one-shot: it gets the failure and is cleared, so a
                // later callback falls through to the JS callback instead.
                if (UnifiedSplashAdManager.this.getAdShowTryLoadListener() != null) {
                    UnifiedSplashAdManager.this.getAdShowTryLoadListener().onAdLoadFailed(null, "AdLoadTimeout");
                    UnifiedSplashAdManager.this.setAdShowTryLoadListener(null);
                } else {
                    UnifiedSplashAdManager.this.jsCallbackSuccess(data.toJSONString());
                }
                if (UnifiedSplashAdManager.this.mAdEventListener != null) {
                    // createAdError is the only source of the error object here, since the SDK
                    // supplies none for a timeout.
                    UnifiedSplashAdManager.this.mAdEventListener.onAdLoadFailed(UnifiedSplashAdManager.this.createAdError());
                }
            }

            public void onAdLoaded(boolean isTimeout) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, isTimeout});
                    return;
                }
                // isTimeout only changes the status string and whether the result counts as a
                // failure; the event is fired either way.
                String status = isTimeout ? "AdLoaded-isTimeout" : "AdLoaded";
                UniApi.c().d(UnifiedSplashAdManager.TAG, "onAdLoaded: " + status + ", loadAfterShow: " + loadAfterShow);
                JSONObject data = TakuAdSdkManager.combineData(UnifiedSplashAdManager.this.getPlacementID(), status, null, null);
                TakuAdSdkManager.getInstance().fireEvent(UnifiedSplashAdManager.this.getWebView(), data);
                if (loadAfterShow) {
                    return;
                }
                // Example: showAd with jsCall true registers a try-load listener. If isTimeout is
                // true, the report is marked false, and the listener's onAdLoadFailed(null,
                // "AdLoaded-isTimeout") sends that status to the JS callback. If isTimeout is
                // false, its onAdLoaded calls showAd again.
                if (UnifiedSplashAdManager.this.getAdShowTryLoadListener() != null) {
                    if (!isTimeout) {
                        UnifiedSplashAdManager.this.reportAdInfo(System.currentTimeMillis() - AdConfigManager.getInstance().getAdTimeout(AdConfigManager.AdType.SPLASH), true, "Splash");
                        UnifiedSplashAdManager.this.getAdShowTryLoadListener().onAdLoaded();
                        UnifiedSplashAdManager.this.setAdShowTryLoadListener(null);
                    } else {
                        UnifiedSplashAdManager.this.reportAdInfo(System.currentTimeMillis() - AdConfigManager.getInstance().getAdTimeout(AdConfigManager.AdType.SPLASH), false, "Splash");
                        UnifiedSplashAdManager.this.getAdShowTryLoadListener().onAdLoadFailed(null, status);
                        UnifiedSplashAdManager.this.setAdShowTryLoadListener(null);
                    }
                } else {
                    // Without a try-load listener the JS callback gets the loaded data whether or
                    // not isTimeout was set.
                    UnifiedSplashAdManager.this.jsCallbackSuccess(data.toJSONString());
                }
                if (UnifiedSplashAdManager.this.mAdEventListener != null) {
                    if (!isTimeout) {
                        UnifiedSplashAdManager.this.mAdEventListener.onAdLoaded(null);
                    } else {
                        UnifiedSplashAdManager.this.mAdEventListener.onAdLoadFailed(UnifiedSplashAdManager.this.createAdError());
                    }
                }
            }

            public void onAdShow(ATAdInfo adInfo) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, adInfo});
                    return;
                }
                UniApi.c().d(UnifiedSplashAdManager.TAG, "ATAdInfo");
                // Readiness is set on show and cleared on dismiss.
                UnifiedSplashAdManager.this.setAdReady(true);
                JSONObject data = TakuAdSdkManager.combineData(UnifiedSplashAdManager.this.getPlacementID(), "AdShow", adInfo, null);
                TakuAdSdkManager.getInstance().fireEvent(UnifiedSplashAdManager.this.getWebView(), data);
                if (UnifiedSplashAdManager.this.mAdEventListener != null) {
                    UnifiedSplashAdManager.this.mAdEventListener.onAdShow(adInfo);
                }
            }

            public void onNoAdError(AdError adError) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, adError});
                    return;
                }
                UniApi.c().d(UnifiedSplashAdManager.TAG, "onNoAdError");
                // Same order as onAdLoadTimeout: close, fire event, report failure, then stop if
                // loadAfterShow. Here the SDK's own adError reaches the try-load and event
                // listeners.
                UnifiedSplashAdManager.this.finishSplashActivity();
                JSONObject data = TakuAdSdkManager.combineData(UnifiedSplashAdManager.this.getPlacementID(), "NoAdError", null, adError);
                TakuAdSdkManager.getInstance().fireEvent(UnifiedSplashAdManager.this.getWebView(), data);
                UnifiedSplashAdManager.this.reportAdInfo(System.currentTimeMillis() - AdConfigManager.getInstance().getAdTimeout(AdConfigManager.AdType.SPLASH), false, "Splash");
                if (loadAfterShow) {
                    return;
                }
                if (UnifiedSplashAdManager.this.getAdShowTryLoadListener() != null) {
                    UnifiedSplashAdManager.this.getAdShowTryLoadListener().onAdLoadFailed(adError, "NoAdError");
                    UnifiedSplashAdManager.this.setAdShowTryLoadListener(null);
                } else {
                    UnifiedSplashAdManager.this.jsCallbackSuccess(data.toJSONString());
                }
                if (UnifiedSplashAdManager.this.mAdEventListener != null) {
                    UnifiedSplashAdManager.this.mAdEventListener.onAdLoadFailed(adError);
                }
            }
        };
        // The field is read into a local so the reuse branch works on the object that existed
        // before this call.
        ATSplashAd ad = this.splashAd;
        // A new ad object is created when none exists or the placement differs from the one the
        // existing ad object was built for. Otherwise the existing instance is reused.
        if (ad == null || !TextUtils.equals(placementID, this.splashAdPlacementID)) {
            this.splashAd = new ATSplashAd(topActivity, placementID, splashAdListener, AdConfigManager.getInstance().getAdTimeout(AdConfigManager.AdType.SPLASH));
            this.splashAdPlacementID = placementID;
        } else {
            ad.c(splashAdListener);
        }
        // The local extra map built from openUid and serverData is set on every call, for new and
        // reused objects alike.
        this.splashAd.e(AdConfigManager.getInstance().createLocalExtraMap(openUid, serverData, 0, 0));
        this.splashAd.b();
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            super.onPause();
        }
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
        } else {
            super.onResume();
        }
    }

    @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager
    public void showAd(@Nullable final IWebView webView, @Nullable final JsCallBackContext jsCallback, final String placementID, final String openUid, final String serverData, final boolean jsCall) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, webView, jsCallback, placementID, openUid, serverData, jsCall});
            return;
        }
        UniApi.c().d(TAG, "showAd placementID: " + placementID + ", jsCall: " + jsCall);
        Activity topActivity = makeSureInitAndTopActivity();
        if (topActivity == null) {
            return;
        }
        // Each show attempt starts with the click flag cleared, so a click from an earlier ad
        // cannot affect this one.
        this.clicked.set(false);
        // Showing needs all three checks: an ad object, built for this placement, and ready
        // according to a().
        if (this.splashAd != null && TextUtils.equals(this.splashAdPlacementID, placementID) && this.splashAd.a()) {
            UniApi.c().d(TAG, "showAd: ad is ready.");
            // Params are stored with a null try-load listener, so later dismiss and failure data
            // goes to this call's JS callback.
            setParams(webView, jsCallback, null, placementID, openUid, serverData);
            Intent intent = new Intent(topActivity, (Class<?>) Zenvelix3adSplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK clears any existing task for
            // the splash activity before it starts, so it becomes the task's root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("placement_id", placementID);
            topActivity.startActivity(intent);
            return;
        }
        UniApi.c().d(TAG, "showAd: ad is not ready, jsCall: " + jsCall);
        // Only calls from JS get a load-then-retry; other callers get the not-ready error straight
        // away.
        if (jsCall) {
            loadAd(webView, jsCallback, new IAdShowTryLoadListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.IAdShowTryLoadListener
                public void onAdLoaded() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        // The retry passes jsCall false, so if the ad is still not ready on the
                        // second attempt it ends in the "Ad notReady" branch instead of starting
                        // another load.
                        UnifiedSplashAdManager.getInstance().showAd(webView, jsCallback, placementID, openUid, serverData, false);
                    }
                }

                @Override // com.zenvelix.android.zenvelix_3ad_sdk.ads.IAdShowTryLoadListener
                public void onAdLoadFailed(AdError adError, String status) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, adError, status});
                        return;
                    }
                    // A failed load is still answered through jsCallbackSuccess, with the status
                    // naming the failure, for example "NoAdError" or "AdLoadTimeout".
                    JSON data = TakuAdSdkManager.combineData(placementID, status, null, adError);
                    UnifiedSplashAdManager.this.jsCallbackSuccess(data.toJSONString());
                }
            }, placementID, openUid, serverData, false);
        } else {
            // Params are set first so the error reaches this call's JS callback and not an earlier
            // one.
            setParams(webView, jsCallback, null, placementID, openUid, serverData);
            jsCallbackError("Ad notReady");
        }
    }

    /**
     * Called with the host activity and container that the ad is rendered into.
     */
    public void showAdByActivity(Activity activity, ViewGroup viewGroup) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, activity, viewGroup});
            return;
        }
        // A set click flag means this call is the return after an ad click, since onAdDismiss left
        // the activity open. The activity is closed and "AdClick-Resume" is sent to the web view
        // and the JS callback instead of showing again.
        if (this.clicked.get()) {
            UniApi.c().d(TAG, STATUS_CLICK_RESUME);
            finishSplashActivity();
            JSONObject data = TakuAdSdkManager.combineData(getPlacementID(), STATUS_CLICK_RESUME, null, null);
            TakuAdSdkManager.getInstance().fireEvent(getWebView(), data);
            jsCallbackSuccess(data.toJSONString());
            return;
        }
        // Stored before the readiness check so finishSplashActivity can close this activity in
        // either branch.
        this.activity = activity;
        ATSplashAd ad = this.splashAd;
        if (ad != null && ad.a()) {
            this.splashAd.f(activity, viewGroup);
        } else {
            // If no ad is ready, the activity is closed at once rather than left empty.
            finishSplashActivity();
        }
    }
}
