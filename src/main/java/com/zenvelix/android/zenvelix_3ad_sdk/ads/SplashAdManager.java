/*
 * Manages a single splash ad for a web view bridge. loadAd builds or reuses an ATSplashAd for a
 * placement, attaches load and revenue listeners, and starts the load. showAd either starts
 * Zenvelix3adSplashActivity when the loaded ad matches the placement and passes its check, or
 * loads first and shows on success. showAdByActivity then takes an activity and container and
 * either renders the ad into it or closes the activity. Lifecycle events become JSON through
 * TakuAdSdkManager.combineData, are fired to the web view and, for final outcomes, sent to the JS
 * callback, with all shared state kept on the singleton.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.common.callback.t;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zenvelix.android.zenvelix_3ad_sdk.Zenvelix3adSplashActivity;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuConfigManager;
import com.zenvelix.android.zenvelix_3ad_sdk.util.AdTrackUtils;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The listeners read placement, web view, open uid and server data through inherited getters when
 * each event fires, rather than capturing the arguments of the loadAd call that created them.
 */
public class SplashAdManager extends BaseAdManager {
    private transient  static ISurgeon $surgeonFlag;
    public static final String STATUS_CLICK_RESUME = "AdClick-Resume";
    public static final String STATUS_DISMISS = "AdDismiss";

    public String TAG = "SplashAd";
    private ATSplashAd splashAd;
    private String splashAdPlacementID;
    private Activity splashActivity;
    /**
     * Wall-clock milliseconds at which the latest load began, and every report subtracts it from
     * the current time: started at 10,000 and loaded at 12,400 gives 2,400. It is overwritten by
     * every loadAd, including the reload triggered from onAdShow.
     */
    private final AtomicLong loadStartTime = new AtomicLong(0);
    /**
     * Set by onAdClick and cleared by every showAd that reaches an activity. While it is true,
     * onAdDismiss does nothing and showAdByActivity takes the click-resume branch.
     */
    private final AtomicBoolean adClicked = new AtomicBoolean(false);
    /**
     * When true, showAd launches the splash activity with NEW_TASK and CLEAR_TASK, so the
     * activities already in the task are removed.
     */
    public boolean needClose = true;
    /**
     * Keeps showAd from starting a second try-load while one is running. It is cleared when a show
     * starts, when the try-load fails, or when showAd runs with loadAdShow false on an unready ad.
     */
    boolean isLoading = false;

    /**
     * The holder class is initialised on first use of getInstance, so the singleton is created
     * lazily and once, under the JVM's class-initialisation guarantee.
     */
    private static class SingletonHolder {
        private static final SplashAdManager instance = new SplashAdManager();
    }

    public static SplashAdManager getInstance() {
        // Every method here first asks InstrumentAPI.support whether its index, "1" here, is
        // handled by $surgeonFlag. If so, the receiver and arguments are handed to
        // surgeon$dispatch and the body below does not run.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((SplashAdManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]));
        }
        return SingletonHolder.instance;
    }

    @Override
    public void loadAd(@Nullable IWebView mWebView, @Nullable JsCallBackContext mJsCallback, @Nullable IAdShowTryLoadListener mAdShowTryLoadListener, String placementID, String openUid, String serverData, boolean loadAfterShow) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, mWebView, mJsCallback, mAdShowTryLoadListener, placementID, openUid, serverData, Boolean.valueOf(loadAfterShow)});
        } else {
            UniApi.c().d(this.TAG, "loadAd placementID: " + placementID + ", loadAfterShow: " + loadAfterShow);
            // A background reload started with loadAfterShow true keeps the stored parameters of
            // the request that showed the ad, since most of its own arguments are null.
            if (!loadAfterShow) {
                setParams(mWebView, mJsCallback, mAdShowTryLoadListener, placementID, openUid, serverData);
            }
            // When makeSureInitAndTopActivity yields null, the call ends with no load and no
            // callback of any kind.
            Activity activity = makeSureInitAndTopActivity();
            if (activity != null) {
                // The listener captures loadAfterShow. For a background reload it still fires
                // events to the web view, but skips the try-load listener and the JS callback.
                ATSplashAdListener splashAdListener = new ATSplashAdListener() {
                    private transient  static ISurgeon $surgeonFlag;

                    @Override
                    public void onAdLoaded(boolean isTimeout) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Boolean.valueOf(isTimeout)});
                            return;
                        }
                        // A load that ended by timeout arrives here with isTimeout true. A
                        // try-load listener gets it as a failed load, but a plain JS caller
                        // receives a success callback carrying AdLoaded-isTimeout.
                        String event = isTimeout ? "AdLoaded-isTimeout" : "AdLoaded";
                        UniApi.c().d(SplashAdManager.this.TAG, "onAdLoaded: " + event + ", loadAfterShow: " + loadAfterShow);
                        JSONObject a = TakuAdSdkManager.combineData(SplashAdManager.this.getPlacementID(), event, null, null);
                        TakuAdSdkManager.getInstance().fireEvent(SplashAdManager.this.getWebView(), a);
                        if (!loadAfterShow) {
                            if (SplashAdManager.this.getAdShowTryLoadListener() != null) {
                                if (!isTimeout) {
                                    AdTrackUtils.reportAdInfo(System.currentTimeMillis() - SplashAdManager.this.loadStartTime.get(), true, SplashAdManager.this.getPlacementID(), SplashAdManager.this.getOpenUid(), SplashAdManager.this.getServerData(), "Splash");
                                    SplashAdManager.this.getAdShowTryLoadListener().onAdLoaded();
                                    // The try-load listener is cleared after one use, so a later
                                    // event cannot trigger a second show.
                                    SplashAdManager.this.setAdShowTryLoadListener(null);
                                    return;
                                }
                                AdTrackUtils.reportAdInfo(System.currentTimeMillis() - SplashAdManager.this.loadStartTime.get(), false, SplashAdManager.this.getPlacementID(), SplashAdManager.this.getOpenUid(), SplashAdManager.this.getServerData(), "Splash");
                                SplashAdManager.this.getAdShowTryLoadListener().onAdLoadFailed(null, event);
                                SplashAdManager.this.setAdShowTryLoadListener(null);
                                return;
                            }
                            SplashAdManager.this.jsCallbackSuccess(a.toJSONString());
                        }
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        if (InstrumentAPI.support($surgeonFlag, "2")) {
                            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                            return;
                        }
                        UniApi.c().d(SplashAdManager.this.TAG, "onAdLoadTimeout");
                        // The close is posted to a handler, so it runs after this method returns.
                        // Timeout and no-ad events close the activity even for a background
                        // reload.
                        SplashAdManager.this.finishSplashActivity();
                        JSONObject a = TakuAdSdkManager.combineData(SplashAdManager.this.getPlacementID(), "AdLoadTimeout", null, null);
                        TakuAdSdkManager.getInstance().fireEvent(SplashAdManager.this.getWebView(), a);
                        AdTrackUtils.reportAdInfo(System.currentTimeMillis() - SplashAdManager.this.loadStartTime.get(), false, SplashAdManager.this.getPlacementID(), SplashAdManager.this.getOpenUid(), SplashAdManager.this.getServerData(), "Splash");
                        if (!loadAfterShow) {
                            if (SplashAdManager.this.getAdShowTryLoadListener() != null) {
                                SplashAdManager.this.getAdShowTryLoadListener().onAdLoadFailed(null, "AdLoadTimeout");
                                SplashAdManager.this.setAdShowTryLoadListener(null);
                                return;
                            }
                            // Without a try-load listener the timeout still goes to JS through the
                            // success callback; the event name in the JSON tells the outcome.
                            SplashAdManager.this.jsCallbackSuccess(a.toJSONString());
                        }
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        if (InstrumentAPI.support($surgeonFlag, "3")) {
                            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, adError});
                            return;
                        }
                        UniApi.c().d(SplashAdManager.this.TAG, "onNoAdError");
                        SplashAdManager.this.finishSplashActivity();
                        JSONObject a = TakuAdSdkManager.combineData(SplashAdManager.this.getPlacementID(), "NoAdError", null, null);
                        TakuAdSdkManager.getInstance().fireEvent(SplashAdManager.this.getWebView(), a);
                        AdTrackUtils.reportAdInfo(System.currentTimeMillis() - SplashAdManager.this.loadStartTime.get(), false, SplashAdManager.this.getPlacementID(), SplashAdManager.this.getOpenUid(), SplashAdManager.this.getServerData(), "Splash");
                        if (!loadAfterShow) {
                            if (SplashAdManager.this.getAdShowTryLoadListener() != null) {
                                // Unlike the timeout path, the AdError is handed on, so the
                                // failure branch in showAd can include it in its JSON.
                                SplashAdManager.this.getAdShowTryLoadListener().onAdLoadFailed(adError, "NoAdError");
                                SplashAdManager.this.setAdShowTryLoadListener(null);
                                return;
                            }
                            SplashAdManager.this.jsCallbackSuccess(a.toJSONString());
                        }
                    }

                    @Override
                    public void onAdShow(ATAdInfo aTAdInfo) {
                        if (InstrumentAPI.support($surgeonFlag, "4")) {
                            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, aTAdInfo});
                            return;
                        }
                        UniApi.c().d(SplashAdManager.this.TAG, "ATAdInfo");
                        JSONObject a = TakuAdSdkManager.combineData(SplashAdManager.this.getPlacementID(), "AdShow", aTAdInfo, null);
                        TakuAdSdkManager.getInstance().fireEvent(SplashAdManager.this.getWebView(), a);
                        // With the config switch on, a new load of the same placement starts as
                        // soon as this ad shows. It passes loadAfterShow true, so the reload
                        // neither resets stored parameters nor answers JS.
                        if (TakuConfigManager.getInstance().splashAdLoadAfterStartEnable()) {
                            UniApi.c().d(SplashAdManager.this.TAG, "showAd: loadAfterStart");
                            SplashAdManager.this.loadAd(null, null, null, SplashAdManager.this.getPlacementID(), SplashAdManager.this.getOpenUid(), SplashAdManager.this.getServerData(), true);
                        }
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo aTAdInfo, ATSplashAdExtraInfo aTSplashAdExtraInfo) {
                        if (InstrumentAPI.support($surgeonFlag, "6")) {
                            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, aTAdInfo, aTSplashAdExtraInfo});
                            return;
                        }
                        UniApi.c().d(SplashAdManager.this.TAG, "onAdDismiss ClickAd: " + SplashAdManager.this.adClicked.get());
                        // A dismiss that follows a click is ignored here, which leaves completion
                        // to the click-resume branch of showAdByActivity.
                        if (!SplashAdManager.this.adClicked.get()) {
                            SplashAdManager.this.finishSplashActivity();
                            // A null extra info becomes an empty string before it goes to
                            // combineData.
                            String extra = aTSplashAdExtraInfo == null ? "" : aTSplashAdExtraInfo.toString();
                            JSONObject a = TakuAdSdkManager.combineData(SplashAdManager.this.getPlacementID(), SplashAdManager.STATUS_DISMISS, aTAdInfo, null, extra);
                            TakuAdSdkManager.getInstance().fireEvent(SplashAdManager.this.getWebView(), a);
                            SplashAdManager.this.jsCallbackSuccess(a.toJSONString());
                        }
                    }

                    @Override
                    public void onAdClick(ATAdInfo aTAdInfo) {
                        if (InstrumentAPI.support($surgeonFlag, "5")) {
                            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, aTAdInfo});
                            return;
                        }
                        // The flag is set before anything else, so a dismiss arriving after the
                        // click takes the ignored branch.
                        SplashAdManager.this.adClicked.set(true);
                        UniApi.c().d(SplashAdManager.this.TAG, "onAdClick");
                        JSONObject a = TakuAdSdkManager.combineData(SplashAdManager.this.getPlacementID(), "AdClick", aTAdInfo, null);
                        TakuAdSdkManager.getInstance().fireEvent(SplashAdManager.this.getWebView(), a);
                        AdTrackUtils.reportAdClickedInfo(SplashAdManager.this.getPlacementID(), "Splash", AdTrackUtils.invokeATAdBaseAdapter(aTAdInfo));
                    }
                };
                // A new ATSplashAd is built only when none exists or the requested placement
                // differs from the one the existing ad object was built for.
                if (this.splashAd == null || !TextUtils.equals(placementID, this.splashAdPlacementID)) {
                    // The ad is built with the current top activity, this call's listener and the
                    // configured splash timeout.
                    this.splashAd = new ATSplashAd(activity, placementID, splashAdListener, TakuConfigManager.getInstance().getSplashAdTimeout());
                    this.splashAdPlacementID = placementID;
                } else {
                    // The existing object is kept, and the new listener, which captures this
                    // call's loadAfterShow, is passed to its c method.
                    this.splashAd.c(splashAdListener);
                }
                // A new revenue listener is attached on every load. Each paid event reports a
                // success with the time elapsed since the latest load start and the value of the
                // ad info's f() as publisher_revenue.
                this.splashAd.d(new ATAdRevenueListener() {
                    private transient  static ISurgeon $surgeonFlag;

                    @Override
                    public void onAdRevenuePaid(ATAdInfo aTAdInfo) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, aTAdInfo});
                            return;
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("publisher_revenue", String.valueOf(aTAdInfo.f()));
                        AdTrackUtils.reportAdInfo(System.currentTimeMillis() - SplashAdManager.this.loadStartTime.get(), true, SplashAdManager.this.getPlacementID(), SplashAdManager.this.getOpenUid(), SplashAdManager.this.getServerData(), "Splash", hashMap);
                    }
                });
                // Keys are added only for non-empty values, so with neither value the ad receives
                // an empty map.
                HashMap<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(openUid)) {
                    map.put("user_id", openUid);
                }
                if (!TextUtils.isEmpty(serverData)) {
                    map.put("user_custom_data", serverData);
                }
                this.splashAd.e(map);
                // The forbidden firm list from config is passed to ATSDK.e with the placement only
                // when it is non-empty.
                List<String> splashAdForbidFirmIdList = TakuConfigManager.getInstance().getSplashAdForbidFirmIdList();
                if (!splashAdForbidFirmIdList.isEmpty()) {
                    UniApi.c().d(this.TAG, "loadAd forbidFirmIdList: " + splashAdForbidFirmIdList);
                    ATSDK.e(placementID, splashAdForbidFirmIdList);
                }
                // The start time is stamped just before the final b() call, so reported durations
                // leave out the listener setup above.
                this.loadStartTime.set(System.currentTimeMillis());
                this.splashAd.b();
            }
        }
    }

    @Override
    public void showAd(@Nullable IWebView mWebView, @Nullable JsCallBackContext mJsCallback, String placementID, String openUid, String serverData, boolean loadAdShow) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, mWebView, mJsCallback, placementID, openUid, serverData, Boolean.valueOf(loadAdShow)});
            return;
        }
        UniApi.c().d(this.TAG, "showAd placementID: " + placementID + ", jsCall: " + loadAdShow);
        Activity activity = makeSureInitAndTopActivity();
        if (activity != null) {
            t.O().J(placementID, null, "4", null);
            // The flag is reset before the readiness check, so a click on an earlier ad cannot
            // divert the dismiss of this one.
            this.adClicked.set(false);
            // The ad counts as ready only if it exists, was built for this same placement and its
            // a() check passes. Any failure leads to the not-ready branch.
            if (this.splashAd == null || !TextUtils.equals(this.splashAdPlacementID, placementID) || !this.splashAd.a()) {
                UniApi.c().d(this.TAG, "showAd: ad is not ready, jsCall: " + loadAdShow);
                if (loadAdShow) {
                    // With loadAdShow true, an unready ad is loaded first. On success this
                    // listener calls showAd again with loadAdShow false, so a second miss ends in
                    // the error callback instead of looping.
                    IAdShowTryLoadListener iAdShowTryLoadListener = new IAdShowTryLoadListener() {
                        private transient  static ISurgeon $surgeonFlag;

                        @Override
                        public void onAdLoaded() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // The retry goes through the singleton with this call's original web
                            // view, callback and user values.
                            SplashAdManager.getInstance().showAd(mWebView, mJsCallback, placementID, openUid, serverData, false);
                        }

                        @Override
                        public void onAdLoadFailed(AdError adError, String adInfo) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, adError, adInfo});
                                return;
                            }
                            // The load is over, so a later show may try again.
                            SplashAdManager.this.isLoading = false;
                            // The JSON carries the event name from the load listener, such as
                            // AdLoadTimeout or NoAdError, together with any AdError.
                            JSONObject a = TakuAdSdkManager.combineData(placementID, adInfo, null, adError);
                            SplashAdManager.this.jsCallbackSuccess(a.toJSONString());
                        }
                    };
                    // A show requested while isLoading is set returns without loading again and
                    // without a callback of its own.
                    if (!this.isLoading) {
                        this.isLoading = true;
                        loadAd(mWebView, mJsCallback, iAdShowTryLoadListener, placementID, openUid, serverData, false);
                        return;
                    }
                    return;
                }
                // Parameters are stored with no try-load listener, so the Ad notReady error
                // reaches this call's JS callback.
                this.isLoading = false;
                setParams(mWebView, mJsCallback, null, placementID, openUid, serverData);
                jsCallbackError("Ad notReady");
                return;
            }
            UniApi.c().d(this.TAG, "showAd: ad is ready.");
            // Parameters are stored before the activity starts, so the events the listeners fire
            // during the show use this request's web view and callback.
            setParams(mWebView, mJsCallback, null, placementID, openUid, serverData);
            Intent intent = new Intent(activity, Zenvelix3adSplashActivity.class);
            if (this.needClose) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // The activity receives only the placement id, while the ad object itself stays in
            // this singleton.
            intent.putExtra("placement_id", placementID);
            activity.startActivity(intent);
            // The flag is cleared only after the launch, which also ends a try-load that succeeded
            // and came back through this path.
            this.isLoading = false;
        }
    }

    private void finishSplashActivity() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            // The runnable, not the caller, reads and clears the stored activity, so a call with
            // no activity stored does nothing. Several posted calls finish it at most once.
            TakuAdSdkManager.getInstance().getHandler().post(new Runnable() {
                private transient  static ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    if (SplashAdManager.this.splashActivity != null) {
                        UniApi.c().d(SplashAdManager.this.TAG, "finishSplashActivity");
                        SplashAdManager.this.splashActivity.finish();
                        SplashAdManager.this.splashActivity = null;
                    }
                }
            });
        }
    }

    public void showAdByActivity(Activity activity, ViewGroup viewGroup) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, activity, viewGroup});
        } else if (this.adClicked.get()) {
            UniApi.c().d(this.TAG, STATUS_CLICK_RESUME);
            finishSplashActivity();
            JSONObject a = TakuAdSdkManager.combineData(getPlacementID(), STATUS_CLICK_RESUME, null, null);
            TakuAdSdkManager.getInstance().fireEvent(getWebView(), a);
            jsCallbackSuccess(a.toJSONString());
        } else {
            // The activity is stored first so finishSplashActivity can close it when the ad cannot
            // be rendered.
            this.splashActivity = activity;
            ATSplashAd aTSplashAd = this.splashAd;
            // Unlike showAd, this branch does not compare the placement. A missing ad, or one that
            // fails its a() check, closes the activity at once.
            if (aTSplashAd == null || !aTSplashAd.a()) {
                finishSplashActivity();
            } else {
                this.splashAd.f(activity, viewGroup);
            }
        }
    }
}
