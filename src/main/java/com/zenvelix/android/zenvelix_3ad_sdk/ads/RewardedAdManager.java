/*
 * Runs rewarded video ads for a web page through one shared ATRewardVideoAd object per process.
 * loadAd stores the caller's web view, callback and user data, attaches ad and revenue listeners,
 * and starts a load. The listeners pass each ad event to TakuAdSdkManager.fireEvent, timing
 * reports to AdTrackUtils, and results to the script callback or a waiting IAdShowTryLoadListener.
 * showAd plays a ready ad; if the ad is not ready and the call came from script, it loads first
 * and tries the show once more. Both paths share the cached ad, the parameters from setParams, the
 * reward flag and the timers.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.common.callback.t;
import com.anythink.core.config.d;
import com.anythink.core.config.n;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuConfigManager;
import com.zenvelix.android.zenvelix_3ad_sdk.util.AdTrackUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class RewardedAdManager extends BaseAdManager {
    public String TAG = "RewardedAdManager";
    private ATRewardVideoAd rewardVideoAd;
    /**
     * Cleared just before each play and set in onReward, so the close event reports whether this
     * play earned the reward.
     */
    private final AtomicBoolean rewarded = new AtomicBoolean(false);
    /**
     * Serves two roles: showAd first sets it to the start time of a script call, then replaces it
     * with the time elapsed since then. That elapsed value is the show_cost reported on close or
     * on a failed load.
     */
    private final AtomicLong showStartTime = new AtomicLong(0L);
    /**
     * Set just before each load starts; the loaded, failed and revenue callbacks subtract it from
     * the current time to get the load duration.
     */
    private final AtomicLong loadStartTime = new AtomicLong(0L);
    private final Context appContext = StaticContext.getContext();

    @Nullable
    private UIHelper progressDialog;

    /**
     * The holder class below is not set up until the first call here, so the single instance is
     * created lazily, and the JVM's class initialisation makes that creation thread-safe.
     */
    public static RewardedAdManager getInstance() {
        return RewardedAdManager.SingletonHolder.instance;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
            progressDialog = null;
        }
    }

    /**
     * Needs a top activity to attach to; with none, no dialog appears and progressDialog stays
     * null, so a later dismiss does nothing.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            Activity ctx = RunningPageStack.getTopActivity();
            if (ctx == null) {
                return;
            }
            progressDialog = new UIHelper(ctx);
            progressDialog.showLoadingDialog();
        }
        if (progressDialog != null) {
            progressDialog.showLoadingDialog();
        }
    }

    /**
     * Reuses the cached ad only while the requested placement matches the stored one, so switching
     * placement builds a fresh object. The top activity is preferred, with the application context
     * as fallback when no page is on top.
     */
    public ATRewardVideoAd getATRewardVideoAd(String placementID) {
        if (rewardVideoAd == null || !TextUtils.equals(placementID, getPlacementID())) {
            Activity activity = RunningPageStack.getTopActivity();
            if (activity != null) {
                rewardVideoAd = new ATRewardVideoAd(activity, placementID);
            } else {
                rewardVideoAd = new ATRewardVideoAd(appContext, placementID);
            }
        }
        return rewardVideoAd;
    }

    @Override
    public void loadAd(
        @Nullable IWebView webView,
        @Nullable JsCallBackContext jsCallbackContext,
        @Nullable IAdShowTryLoadListener adShowTryLoadListener,
        String placementID,
        final String openUid,
        final String serverData,
        final boolean loadAfterShow
    ) {
        UniApi.getLogger().d(TAG, "loadAd placementID: " + placementID);
        // Drops the cached ad when the placement changes, so the ad is rebuilt for the new
        // placement below.
        if (!TextUtils.equals(placementID, getPlacementID())) {
            this.rewardVideoAd = null;
        }
        // A preload started after playback passes nulls, so skipping setParams here keeps the web
        // view and callback of the show that is still playing.
        if (!loadAfterShow) {
            setParams(webView, jsCallbackContext, adShowTryLoadListener, placementID, openUid, serverData);
        }

        Object isInitAndTopActivity = makeSureInitAndTopActivity();
        // Stops here when there is no result, so no listener is attached and no load starts.
        if (isInitAndTopActivity == null) return;

        ATRewardVideoAd rewardVideoAd = getATRewardVideoAd(placementID);
        rewardVideoAd.c(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                UniApi.getLogger().i(TAG, "onRewardedVideoAdLoaded");
                JSONObject jsonObject = TakuAdSdkManager.combineData(getPlacementID(), "RewardedAdLoaded", null, null);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), jsonObject);
                AdTrackUtils.reportAdInfo(System.currentTimeMillis() - loadStartTime.get(), true, getPlacementID(), getOpenUid(), getServerData(), "RewardedVideo");
                // A background preload reports only events and tracking; the caller of the running
                // show must not get a second load result.
                if (loadAfterShow) {
                    return;
                }
                // Once a show is waiting on this load, the result goes to that listener and not to
                // script. The listener is cleared so that a later load cannot fire it again.
                if (getAdShowTryLoadListener() != null) {
                    getAdShowTryLoadListener().onAdLoaded();
                    setAdShowTryLoadListener(null);
                } else {
                    jsCallbackSuccess(jsonObject.toJSONString());
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                UniApi.getLogger().e(TAG, "onRewardedVideoAdFailed");
                JSONObject jsonObject = TakuAdSdkManager.combineData(getPlacementID(), "RewardedAdLoadFailed", null, errorCode);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), jsonObject);
                AdTrackUtils.reportAdInfo(System.currentTimeMillis() - loadStartTime.get(), false, getPlacementID(), getOpenUid(), getServerData(), "RewardedVideo");
                if (loadAfterShow) {
                    return;
                }
                if (getAdShowTryLoadListener() != null) {
                    getAdShowTryLoadListener().onAdLoadFailed(errorCode, "AdLoadFailed");
                    setAdShowTryLoadListener(null);
                } else {
                    jsCallbackSuccess(jsonObject.toJSONString());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                UniApi.getLogger().d(TAG, "onRewardedVideoAdPlayStart");
                dismissProgressDialog();
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), TakuAdSdkManager.combineData(getPlacementID(), "RewardedAdPlayStart", entity, null));

                // When the configuration allows it, the next ad starts loading as soon as this one
                // begins playing. It uses the stored placement and user data and loadAfterShow
                // true, so a later show can find an ad ready.
                if (TakuConfigManager.getInstance().rewardedAdLoadAfterStartEnable()) {
                    UniApi.getLogger().d(TAG, "showAd: loadAfterStart");
                    loadAd(null, null, null, getPlacementID(), getOpenUid(), getServerData(), true);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                UniApi.getLogger().d(TAG, "onRewardedVideoAdPlayEnd");
                dismissProgressDialog();
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), TakuAdSdkManager.combineData(getPlacementID(), "RewardedAdPlayEnd", entity, null));
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                UniApi.getLogger().d(TAG, "onRewardedVideoAdPlayFailed");
                dismissProgressDialog();
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), TakuAdSdkManager.combineData(getPlacementID(), "RewardedAdPlayFailed", entity, errorCode));
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                UniApi.getLogger().d(TAG, "onRewardedVideoAdClosed");
                dismissProgressDialog();
                JSONObject jsonObject = TakuAdSdkManager.combineData(getPlacementID(), "RewardedAdClosed", entity, null);
                // The close payload carries the reward flag and the show cost. Closing is the one
                // play event that also answers the script callback.
                jsonObject.put("rewarded", rewarded.get());
                jsonObject.put("show_cost", showStartTime.get());
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), jsonObject);
                jsCallbackSuccess(jsonObject.toJSONString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                UniApi.getLogger().d(TAG, "onRewardedVideoAdPlayClicked");
                dismissProgressDialog();
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), TakuAdSdkManager.combineData(getPlacementID(), "RewardedAdClicked", entity, null));
                AdTrackUtils.reportAdClickedInfo(getPlacementID(), "RewardedVideo", AdTrackUtils.invokeATAdBaseAdapter(entity));
            }

            @Override
            public void onReward(ATAdInfo entity) {
                UniApi.getLogger().d(TAG, "onReward");
                dismissProgressDialog();
                rewarded.set(true);
                TakuAdSdkManager.getInstance().fireEvent(getWebView(), TakuAdSdkManager.combineData(getPlacementID(), "RewardedAdRewarded", entity, null));
            }

        });
        rewardVideoAd.d(new ATAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(ATAdInfo atAdInfo) {
                // The revenue value from the ad info is reported as a string, together with the
                // time since the load began.
                HashMap<String, String> extInfo = new HashMap<String, String>();
                extInfo.put("publisher_revenue", String.valueOf(atAdInfo.f()));
                AdTrackUtils.reportAdInfo(System.currentTimeMillis() - loadStartTime.get(), true, getPlacementID(), getOpenUid(), getServerData(), "RewardedVideo", extInfo);
            }
        });
        // The user ID and custom data are only added when non-empty. showAd builds the same map
        // again before playing.
        HashMap<String, Object> localMap = new HashMap<>();
        if (!TextUtils.isEmpty(openUid)) {
            localMap.put("user_id", openUid);
        }
        if (!TextUtils.isEmpty(serverData)) {
            localMap.put("user_custom_data", serverData);
        }
        rewardVideoAd.e(localMap);
        // 预置广告位策略
        Context context = this.appContext;
        t.O();
        if (context != null && !TextUtils.isEmpty("localStrategy")) {
            n.d(context.getApplicationContext()).s("localStrategy");
            d.b(context.getApplicationContext()).l("localStrategy");
        } else {
            Log.e("SDK.init", "setPrePlacementStrategy failed: path is null or empty.");
        }
        // A non-empty forbidden-firm list from the configuration is handed to ATSDK.e with this
        // placement before the load starts.
        List<String> list = TakuConfigManager.getInstance().getRewardedAdForbidFirmIdList();
        if (!list.isEmpty()) {
            UniApi.getLogger().d(TAG, "loadAd forbidFirmIdList: " + list);
            ATSDK.e(placementID, list);
        }
        // Stamped right before the load call, so the timing reported by the callbacks does not
        // include the setup above.
        this.loadStartTime.set(System.currentTimeMillis());
        rewardVideoAd.b();
    }

    @Override
    public void showAd(@Nullable final IWebView webView, @Nullable final JsCallBackContext jsCallbackContext, final String placementID, final String openUid, final String serverData, final boolean jsCall) {
        UniApi.getLogger().d(TAG, "showAd placementID: " + placementID + ", jsCall: " + jsCall);
        Activity activity = makeSureInitAndTopActivity();
        if (activity == null) {
            return;
        }
        showProgressDialog();

        // Only script calls reset the start time. The retry after a load passes jsCall false, so
        // the load time is counted in show_cost. Example: request at 1000 ms, ad loads and plays
        // at 3400 ms, show_cost is 2400.
        if (jsCall) {
            this.showStartTime.set(System.currentTimeMillis());
        }

        ATRewardVideoAd rewardVideoAd = getATRewardVideoAd(placementID);
        HashMap<String, Object> localMap = new HashMap<>();
        if (!TextUtils.isEmpty(openUid)) {
            localMap.put("user_id", openUid);
        }
        if (!TextUtils.isEmpty(serverData)) {
            localMap.put("user_custom_data", serverData);
        }
        rewardVideoAd.e(localMap);
        UniApi.getLogger().d(TAG, "showAd: start check ready?");
        // If a() returns false, the branch below handles the not-ready case.
        if (rewardVideoAd.a()) {
            UniApi.getLogger().d(TAG, "showAd: ad is ready.");

            // Parameters are stored only now that the ad will play, so the play listeners fire
            // events for this placement and page.
            setParams(webView, jsCallbackContext, null, placementID, openUid, serverData);
            t.O().J(placementID, null, "1", null);
            rewarded.set(false);

            // Turns the stored start time into elapsed milliseconds, for example 1005 − 1000 = 5
            // when the ad was already loaded.
            showStartTime.set(System.currentTimeMillis() - showStartTime.get());
            rewardVideoAd.f(activity);
        } else {
            UniApi.getLogger().d(TAG, "showAd: ad is not ready, jsCall: " + jsCall);
            // From script, a load is started and the show is retried once when it loads. The retry
            // passes jsCall false, so an ad that is still not ready ends in an error instead of
            // another load.
            if (jsCall) {
                loadAd(webView, jsCallbackContext, new IAdShowTryLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        RewardedAdManager.getInstance().showAd(webView, jsCallbackContext, placementID, openUid, serverData, false);
                    }

                    @Override
                    public void onAdLoadFailed(AdError errorCode, String taku_error_no) {
                        dismissProgressDialog();
                        // On a failed load the elapsed time since the script request becomes
                        // show_cost. It is sent through the success callback with the failure
                        // event data.
                        showStartTime.set(System.currentTimeMillis() - showStartTime.get());
                        JSONObject jsonObject = TakuAdSdkManager.combineData(placementID, "RewardedAdLoadFailed", null, errorCode);
                        jsonObject.put("show_cost", showStartTime.get());
                        jsCallbackSuccess(jsonObject.toJSONString());
                    }
                }, placementID, openUid, serverData, false);
            } else {
                // Not a script call and no ad ready: the parameters are stored so the error
                // reaches this caller's callback, and the dialog is closed.
                setParams(webView, jsCallbackContext, null, placementID, openUid, serverData);
                dismissProgressDialog();
                jsCallbackError("showAd: ad is not ready");
            }
        }
    }

    /**
     * Lazy holder for the single instance that getInstance returns.
     */
    private static class SingletonHolder {
        private static final RewardedAdManager instance = new RewardedAdManager();
    }

}
