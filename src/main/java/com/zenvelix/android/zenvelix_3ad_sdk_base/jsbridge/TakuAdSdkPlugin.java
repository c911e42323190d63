/*
 * Registers as the JS bridge method "taku_ad_plugin" through AutoService and sends web requests to
 * the Taku ad managers. The sub-action comes from the "action" key in options. The checks run in
 * order: API level, non-empty action, the init short-circuit, SDK readiness, a required
 * placement_id, and then the switch over load and show actions. Every outcome returns true, and
 * every error is reported as jsCallback.error with code "-1".
 */
package com.zenvelix.android.zenvelix_3ad_sdk_base.jsbridge;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.FeedAdManager;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.InterstitialAdManager;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.RewardedAdManager;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.SplashAdManager;
import com.zenvelix.android.zenvelix_3ad_sdk_base.Zenvelix3AdSDKManager;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.JsCallback;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

/**
 * runOnMainThread=false lets execute run off the UI thread, so the ad managers are called from
 * whatever thread the bridge uses.
 */
@JsApiMetaData(
        method = "taku_ad_plugin",
        runOnMainThread = false,
        securityLevel = 0
)
@AutoService(JsApiPlugin.class)
public class TakuAdSdkPlugin extends JsApiPlugin {
    /**
     * Matched against options["action"], not against the action parameter of execute.
     */
    public static final String ACTION_INIT_SDK = "initTakuSDK";

    public static final String ACTION_LOAD_REWARDED_AD = "loadRewardedVideoAD";
    public static final String ACTION_SHOW_REWARDED_AD = "showRewardedVideoAD";
    public static final String ACTION_LOAD_INTERSTITIAL_AD = "loadInterstitialAD";
    public static final String ACTION_SHOW_INTERSTITIAL_AD = "showInterstitialAD";
    public static final String ACTION_LOAD_SPLASH_AD = "loadSplashAD";
    public static final String ACTION_SHOW_SPLASH_AD = "showSplashAD";
    public static final String ACTION_LOAD_FEED_NATIVE_AD = "loadFeedNativeAD";


    private static final String TAG = "TakuAdSdkPlugin_TAG";


    @Override
    public boolean execute(String action, final JSONObject options, final JsCallBackContext jsCallback) {
        try {
            int SDK_INT = Build.VERSION.SDK_INT;
            // The same Android 9 (API 28) floor as the manager; older devices get the error at
            // once.
            if (SDK_INT < Build.VERSION_CODES.P) {
                String err = "SDK: " + SDK_INT + " is not support";
                JsBridgeLogger.e(TAG, err);

                jsCallback.error("-1", err);
                return true;
            }

            // fastjson getString returns null for a missing key, and TextUtils.isEmpty treats null
            // and "" alike. A null options object throws here and lands in the catch-all.
            String action1 = options.getString("action");
            if (TextUtils.isEmpty(action1)) {
                String err = "action is empty, params: " + options.toJSONString();
                JsBridgeLogger.e(TAG, err);
                jsCallback.error("-1", err);
                return true;
            }
            // Init is the only action allowed before the SDK is ready. Success replies with a
            // fixed JSON message, and failure forwards the raw error text.
            if (ACTION_INIT_SDK.equals(action1)) {
                JsBridgeLogger.d(TAG, "action: " + action1);
                Zenvelix3AdSDKManager.getInstance().init(mContext, options, new JsCallback() {
                    @Override
                    public void onResult(String jsonData) {
                        JsBridgeLogger.d(TAG, "action: " + action1 + " success");
                        JSONObject json = new JSONObject();
                        json.put("message", "初始化成功！！！");
                        jsCallback.success(json.toJSONString());
                    }
                }, new JsCallback() {
                    @Override
                    public void onResult(String jsonData) {
                        JsBridgeLogger.e(TAG, "action: " + action1 + " fail, error: " + jsonData);
                        jsCallback.error("-1", jsonData);
                    }
                });
                return true;
            }
            // Every action past this point needs an initialized SDK.
            if (!Zenvelix3AdSDKManager.getInstance().checkBundleInstalledAndInited()) {
                //广告SDK所在Bundle未下载，或下载后未初始化，都将直接返回
                JsBridgeLogger.e(TAG, "sdk is not installed or inited");
                jsCallback.error("-1", "sdk is not installed or inited");
                return true;
            }

            // placement_id is required for all ad actions, so an unknown action without it gets
            // this error instead of "not supported". open_uid and server_data may be null and are
            // passed on unchanged.
            String placementId = options.getString("placement_id");
            if (TextUtils.isEmpty(placementId)) {
                JsBridgeLogger.e(TAG, "placement_id is empty");
                jsCallback.error("-1", "placement_id is empty");
                return true;
            }
            String openUid = options.getString("open_uid");
            String serverData = options.getString("server_data");
            JsBridgeLogger.d(TAG, "action: " + action1 + " placement_id: " + placementId);
            switch (action1) {
                case ACTION_LOAD_REWARDED_AD:
                    // The load calls pass a null argument and false, while the show calls pass
                    // true in the last position.
                    RewardedAdManager.getInstance().loadAd(mWebView, jsCallback, null, placementId, openUid, serverData, false);
                    break;
                case ACTION_SHOW_REWARDED_AD:
                    RewardedAdManager.getInstance().showAd(mWebView, jsCallback, placementId, openUid, serverData, true);
                    break;
                case ACTION_LOAD_INTERSTITIAL_AD:
                    InterstitialAdManager.getInstance().loadAd(mWebView, jsCallback, null, placementId, openUid, serverData, false);
                    break;
                case ACTION_SHOW_INTERSTITIAL_AD:
                    InterstitialAdManager.getInstance().showAd(mWebView, jsCallback, placementId, openUid, serverData, true);
                    break;
                case ACTION_LOAD_SPLASH_AD:
                    SplashAdManager.getInstance().loadAd(mWebView, jsCallback, null, placementId, openUid, serverData, false);
                    break;
                case ACTION_SHOW_SPLASH_AD:
                    String need_close = options.getString("need_close");
                    // Only the exact string "false" turns closing off; a missing key, "False" or
                    // "0" all give true. The value stays on the shared SplashAdManager.
                    SplashAdManager.getInstance().needClose = !"false".equals(need_close);
                    SplashAdManager.getInstance().showAd(mWebView, jsCallback, placementId, openUid, serverData, true);
                    break;
                case ACTION_LOAD_FEED_NATIVE_AD:
                    boolean isTwoColumns;
                    try {
                        // Unboxing throws when is_two_columns is absent (getBoolean returns null)
                        // or cannot be converted, and both cases fall back to false.
                        isTwoColumns = options.getBoolean("is_two_columns");
                    } catch (Exception e) {
                        JsBridgeLogger.e(TAG, e.getMessage(), e);
                        isTwoColumns = false;
                    }
                    // Stored on the FeedAdManager singleton, so it also affects later feed loads
                    // until it is set again.
                    FeedAdManager.getInstance().isTwoColumns = isTwoColumns;
                    FeedAdManager.getInstance().loadAd(mWebView, jsCallback, null, placementId, openUid, serverData, false);
                    break;
                default:
                    JsBridgeLogger.e(TAG, "action: " + action1 + " is not supported");
                    jsCallback.error("-1", "action is not supported");
                    break;
            }
        } catch (Throwable e) {
            JsBridgeLogger.e(TAG, e.getMessage(), e);
            jsCallback.error("-1", e.getMessage());
        }
        // Always true, which tells the bridge this plugin handled the call even when it reported
        // an error.
        return true;
    }
}
