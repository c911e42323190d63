/*
 * Keeps one cached interstitial ad object per placement and drives it from the JS bridge. loadAd
 * gets the object through getInterstitialAd, attaches a fresh InterstitialAdListenerImpl and a
 * revenue listener, passes user id and custom data, applies the config's forbidden firm list and
 * starts the load. showAd either presents the ad or, for JS callers, loads first and shows again
 * from the load callback. Callbacks read request state back through getters such as getPlacementID
 * and getWebView, so a later non-silent load or show changes what earlier callbacks report.
 * cleanup drops the ad object and clears every stored field.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.common.callback.t;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuConfigManager;
import com.zenvelix.android.zenvelix_3ad_sdk.util.AdTrackUtils;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

//插屏
public class InterstitialAdManager extends BaseAdManager {

    public static final String TAG = "InterstitialAd";

    /**
     * The single cached ad object, rebuilt whenever a different placement id is requested; its d
     * field is nulled before it is dropped.
     */
    private ATInterstitial interstitialAd;
    /**
     * Placement id the cached object was built with, compared in getInterstitialAd; separate from
     * the inherited mPlacementID, which cleanup also clears.
     */
    private String placementId;
    /**
     * Wall-clock millis of the latest load start; revenue and load-fail reports subtract it from
     * the current time, so a load started at 1000 that fails at 3500 reports 2500.
     */
    private final AtomicLong lastLoadTime = new AtomicLong(0);
    /**
     * Captured once when the singleton is built and used only when no top activity exists; once
     * collected, getInterstitialAd reads StaticContext again.
     */
    private final WeakReference<Context> contextRef = new WeakReference<>(StaticContext.getContext());

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees only one.
     */
    private static class SingletonHolder {
        private static final InterstitialAdManager instance = new InterstitialAdManager();
    }

    public static InterstitialAdManager getInstance() {
        return InterstitialAdManager.SingletonHolder.instance;
    }

    /**
     * Silent loads skip setParams, so they keep the stored state of the current JS request, and
     * their listener answers neither the JS callback nor the try-load listener.
     */
    @Override
    public void loadAd(@Nullable IWebView webView,
                       @Nullable JsCallBackContext jsCallback,
                       @Nullable IAdShowTryLoadListener adShowTryLoadListener,
                       String placementID,
                       String openUid,
                       String serverData,
                       boolean silent) {
        UniApi.getLogger().d(TAG, "loadAd placementID: " + placementID);
        if (!silent) {
            setParams(webView, jsCallback, adShowTryLoadListener, placementID, openUid, serverData);
        }
        // The activity is only a gate here; the method returns without loading when it is null,
        // and getInterstitialAd chooses its own context.
        Activity activity = makeSureInitAndTopActivity();
        if (activity == null) {
            return;
        }
        ATInterstitial interstitialAd = getInterstitialAd(placementID);
        // A new listener carrying this call's silent flag is stored in d on every load, replacing
        // the one set by an earlier load.
        interstitialAd.d = new InterstitialAdListenerImpl(this, silent);
        // Registered again on every load; it reads placement, uid and server data at report time,
        // so it reports whatever was stored most recently.
        interstitialAd.d(new ATAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(ATAdInfo atAdInfo) {
                //打点上报ECPM
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("publisher_revenue", String.valueOf(atAdInfo.f()));
                AdTrackUtils.reportAdInfo(System.currentTimeMillis() - lastLoadTime.get(), true,
                        getPlacementID(), getOpenUid(), getServerData(), "Interstitial", hashMap);
            }
        });
        //设置openUid和serverData
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(openUid)) {
            map.put("user_id", openUid);
        }
        if (!TextUtils.isEmpty(serverData)) {
            map.put("user_custom_data", serverData);
        }
        interstitialAd.e(map);

        //forbid firm ids, 因load时向ATSDK添加
        List<String> forbidFirmIdList = TakuConfigManager.getInstance().getInterstitialAdForbidFirmIdList();
        if (!forbidFirmIdList.isEmpty()) {
            UniApi.getLogger().d(TAG, "loadAd forbidFirmIdList: " + forbidFirmIdList);
            ATSDK.e(getPlacementID(), forbidFirmIdList);
        }

        // Stamped just before c() so that reported durations start at this load.
        lastLoadTime.set(System.currentTimeMillis());
        interstitialAd.c();

    }

    /**
     * A JS show on an unready ad triggers one load whose callback calls showAd again with jsCall
     * false, so a second unready result reports an error instead of loading in a loop.
     */
    @Override
    public void showAd(
            @Nullable IWebView webView,
            @Nullable JsCallBackContext jsCallback,
            String placementID,
            String openUid,
            String serverData,
            boolean jsCall) {

        UniApi.getLogger().d(TAG, "showAd " + "placementID: " + placementID + ", jsCall: " + jsCall);

        Activity activity = makeSureInitAndTopActivity();
        if (activity == null) {
            return;
        }
        ATInterstitial interstitialAd = getInterstitialAd(placementID);
        // Same extra-data map as loadAd, applied again because the cached object may have been
        // loaded with a different uid or server data.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(openUid)) {
            map.put("user_id", openUid);
        }
        if (!TextUtils.isEmpty(serverData)) {
            map.put("user_custom_data", serverData);
        }
        interstitialAd.e(map);
        //show前调用SDK内部接口
        t.O().J(placementID,null,"4",null);

        if (interstitialAd.b()) {
            UniApi.getLogger().d(TAG, "showAd: ad is ready.");
            // Parameters are stored only once the show goes ahead, so later show and close
            // callbacks answer this request's callback.
            setParams(webView, jsCallback, null, placementID, openUid, serverData);
            interstitialAd.f(activity);
        } else {
            UniApi.getLogger().d(TAG, "showAd: ad is not ready, jsCall: " + jsCall);
            if (jsCall) {
                //未准备好时自动load，加载成功后再次showAd
                loadAd(webView,
                        jsCallback,
                        new IAdShowTryLoadListener() {
                            @Override
                            public void onAdLoaded() {
                                //只有广告加载好时才有必要重新调用一遍showAd
                                InterstitialAdManager.getInstance().showAd(getWebView(), jsCallback, getPlacementID(), openUid, serverData, false);
                            }

                            @Override
                            public void onAdLoadFailed(AdError adError, String placement) {
                                // Failure is sent through success with the event name
                                // onAdLoadFailed, which differs from the AdLoadFailed name the
                                // listener fires to the web view.
                                if (jsCallback != null) {
                                    JSONObject data = TakuAdSdkManager.combineData(getPlacementID(), "onAdLoadFailed", null, adError);
                                    jsCallback.success(data.toJSONString());
                                }
                            }
                        },
                        placementID,
                        openUid,
                        serverData,
                        false
                );
            } else {
                // Stores this call's parameters before reporting the error, as the ready branch
                // does.
                setParams(webView, jsCallback, null, placementID, openUid, serverData);
                jsCallbackError("showAd: ad is not ready");
            }
        }
    }

    /**
     * InterstitialAdManager对应的私有Listener实现类
     */
    public static class InterstitialAdListenerImpl implements ATInterstitialListener {

        /**
         * Weak reference, so each callback returns without doing anything once the manager is
         * gone.
         */
        private final WeakReference<InterstitialAdManager> managerRef;
        private final boolean silent;

        public InterstitialAdListenerImpl(InterstitialAdManager manager, boolean silent) {
            this.managerRef = new WeakReference<>(manager);
            this.silent = silent;
        }

        /**
         * 广告加载失败
         */
        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            // Always fires the event to the web view and reports a failed load; only non-silent
            // loads then answer a caller.
            InterstitialAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            UniApi.getLogger().d(TAG, "onInterstitialAdLoadFail");
            JSONObject data = TakuAdSdkManager.combineData(manager.getPlacementID(), "AdLoadFailed", null, adError);
            TakuAdSdkManager.getInstance().fireEvent(manager.getWebView(), data);

            AdTrackUtils.reportAdInfo(System.currentTimeMillis() - manager.lastLoadTime.get(), false,
                    manager.getPlacementID(), manager.getOpenUid(), manager.getServerData(),
                    "Interstitial");

            if (!silent) {
                // The try-load listener is one-shot: it gets the result, is cleared, and a later
                // load without one answers the JS callback instead.
                if (manager.getAdShowTryLoadListener() != null) {
                    manager.getAdShowTryLoadListener().onAdLoadFailed(adError, "AdLoadFailed");
                    manager.setAdShowTryLoadListener(null);
                } else {
                    manager.jsCallbackSuccess(data.toJSONString());
                }
            }
        }

        /**
         * 广告加载成功
         */
        @Override
        public void onInterstitialAdLoaded() {
            // Mirrors the failure path: fire event, then for non-silent loads hand off to the
            // try-load listener once or answer the JS callback.
            InterstitialAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            UniApi.getLogger().d(TAG, "onInterstitialAdLoaded");
            JSONObject data = TakuAdSdkManager.combineData(manager.getPlacementID(), "AdLoaded", null, null);
            TakuAdSdkManager.getInstance().fireEvent(manager.getWebView(), data);

            if (!silent) {
                if (manager.getAdShowTryLoadListener() != null) {
                    manager.getAdShowTryLoadListener().onAdLoaded();
                    manager.setAdShowTryLoadListener(null);
                } else {
                    manager.jsCallbackSuccess(data.toJSONString());
                }
            }
        }

        /**
         * 广告开始展示
         */
        @Override
        public void onInterstitialAdShow(ATAdInfo adInfo) {
            InterstitialAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            UniApi.getLogger().e(TAG, "onInterstitialAdShow");
            JSONObject data = TakuAdSdkManager.combineData(manager.getPlacementID(), "AdShow", adInfo, null);
            TakuAdSdkManager.getInstance().fireEvent(manager.getWebView(), data);

            // When enabled by config, starts a silent preload with null web view and callback,
            // reusing the stored placement, uid and server data without replacing them.
            if (TakuConfigManager.getInstance().interstitialAdLoadAfterStartEnable()) {
                UniApi.getLogger().d(TAG, "showAd: loadAfterStart");
                manager.loadAd(null, null, null, manager.getPlacementID(), manager.getOpenUid(), manager.getServerData(), true);
            }
        }

        /**
         * 广告关闭
         */
        @Override
        public void onInterstitialAdClose(ATAdInfo adInfo) {
            // Unlike the video and click events, the close also answers the stored JS callback
            // with the AdClosed data.
            InterstitialAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            UniApi.getLogger().e(TAG, "onInterstitialAdClose");
            JSONObject data = TakuAdSdkManager.combineData(manager.getPlacementID(), "AdClosed", adInfo, null);
            TakuAdSdkManager.getInstance().fireEvent(manager.getWebView(), data);
            manager.jsCallbackSuccess(data.toJSONString());
        }

        /**
         * 广告点击
         */
        @Override
        public void onInterstitialAdClicked(ATAdInfo adInfo) {
            // The only callback besides load failure and revenue that reports to tracking, with
            // adapter data taken from adInfo.
            InterstitialAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            UniApi.getLogger().e(TAG, "onInterstitialAdClicked");
            JSONObject data = TakuAdSdkManager.combineData(manager.getPlacementID(), "AdClicked", adInfo, null);
            TakuAdSdkManager.getInstance().fireEvent(manager.getWebView(), data);
            AdTrackUtils.reportAdClickedInfo(manager.getPlacementID(), "Interstitial", AdTrackUtils.invokeATAdBaseAdapter(adInfo));
        }

        /**
         * 视频播放开始
         */
        @Override
        public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            // Video start, end and error events are only forwarded to the web view; none answers
            // the JS callback or reports to tracking.
            InterstitialAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            UniApi.getLogger().e(TAG, "onInterstitialAdVideoStart");
            JSONObject data = TakuAdSdkManager.combineData(manager.getPlacementID(), "AdVideoStart", adInfo, null);
            TakuAdSdkManager.getInstance().fireEvent(manager.getWebView(), data);
        }

        /**
         * 视频播放结束
         */
        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
            InterstitialAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            UniApi.getLogger().e(TAG, "onInterstitialAdVideoEnd");
            JSONObject data = TakuAdSdkManager.combineData(manager.getPlacementID(), "AdVideoEnd", adInfo, null);
            TakuAdSdkManager.getInstance().fireEvent(manager.getWebView(), data);
        }

        /**
         * 视频播放失败
         */
        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            InterstitialAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            UniApi.getLogger().e(TAG, "onInterstitialAdVideoError");
            JSONObject data = TakuAdSdkManager.combineData(manager.getPlacementID(), "AdVideoError", null, adError);
            TakuAdSdkManager.getInstance().fireEvent(manager.getWebView(), data);
        }
    }

    /**
     * Nulls d before dropping the object, as getInterstitialAd does, and leaves the next
     * getInterstitialAd call to build a fresh one.
     */
    public void cleanup() {
        if (interstitialAd != null) {
            interstitialAd.d = null;
            interstitialAd = null;
        }
        placementId = null;
        mWebView = null;
        mJsCallback = null;
        mAdShowTryLoadListener = null;
        mPlacementID = null;
        mOpenUid = null;
        mServerData = null;
    }

    /**
     * Reuses the cached object when the id matches (TextUtils.equals also treats two nulls as
     * equal); asking for A, A, B, A builds three objects, because only the latest one is kept.
     */
    @NonNull
    public ATInterstitial getInterstitialAd(String placementId) {
        if (interstitialAd == null || !TextUtils.equals(placementId, this.placementId)) {
            //销毁老的
            if (interstitialAd != null) {
                interstitialAd.d = null;
                interstitialAd = null;
            }
            // Context preference runs from the top activity, to the weakly held context from
            // construction, to a fresh StaticContext read.
            Activity activity = RunningPageStack.getTopActivity();
            if (activity != null) {
                this.interstitialAd = new ATInterstitial(activity, placementId);
            } else {
                Context context = contextRef.get();
                if (context != null) {
                    this.interstitialAd = new ATInterstitial(context, placementId);
                } else {
                    //兜底
                    Context tmpContext = StaticContext.getContext();
                    this.interstitialAd = new ATInterstitial(tmpContext, placementId);
                }
            }
            // Recorded only after the new object exists, so the id always matches the cached
            // object.
            this.placementId = placementId;
        }
        return this.interstitialAd;
    }
}
