/*
 * Gives one shared entry point for starting the Taku ad SDK and for showing a splash ad. Before it
 * calls into the SDK, it checks the Android version, and it turns the SDK's JSON callbacks into
 * the two outcomes of IShowAdSplashCallback. If the SDK is not ready, showAdSplash starts it once
 * and then calls itself again with init=false. A shared flag plus a 500 ms main-thread timer make
 * sure only one of success-retry, failure or timeout reaches the caller. Debug toasts appear only
 * when isDebuggable decides the app is in a debug-like environment.
 */
package com.zenvelix.android.zenvelix_3ad_sdk_base;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.SplashAdManager;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuConfigManager;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.JsCallback;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告SDK管理类
 * 对外提供统一的广告SDK初始化接口以及显示开屏广告接口
 */
public class Zenvelix3AdSDKManager {

    /**
     * 用于标识是否打开Debug模式，区别于包的编译模式
     */
    private Boolean debuggable = null;
    /**
     * Set to true by init once the Android version check has passed and before the SDK call;
     * nothing in this class resets it.
     */
    private final AtomicBoolean initRequested = new AtomicBoolean(false);

    /**
     * JVM class initialization creates INSTANCE exactly once, the first time getInstance touches
     * this holder.
     */
    private static class SingletonHolder {
        private static final Zenvelix3AdSDKManager INSTANCE = new Zenvelix3AdSDKManager();
    }

    public static Zenvelix3AdSDKManager getInstance() {
        return Zenvelix3AdSDKManager.SingletonHolder.INSTANCE;
    }

    /**
     * Readiness depends only on the SDK's own isInited; any Exception thrown while asking counts
     * as not ready, so callers fall back to their failure paths.
     */
    public boolean checkBundleInstalledAndInited() {
        try {
            return TakuAdSdkManager.getInstance().isInited();
        } catch (Exception e) {
            UniApi.getLogger().e("Fliggy3AdSDKManager", e);
            return false;
        }

    }

    /**
     * 初始化Taku广告SDK，返回初始化结果
     */
    public void init(Context context, JSONObject params, @Nullable final JsCallback callback, @Nullable final JsCallback onFail) {
        // Passes a delay of 0 to the full overload.
        init(context, params, callback, onFail, 0);
    }

    /**
     * 初始化Taku广告SDK
     *
     * @param context
     * @param options
     */
    public void init(Context context, JSONObject options, @Nullable final JsCallback callback, @Nullable final JsCallback onFail, int delayInit) {
        int SDK_INT = Build.VERSION.SDK_INT;
        // Devices below Android 9 (API 28) are rejected before any state changes; on API 26, for
        // example, onFail gets "SDK: 26 is not support" and initRequested stays false.
        if (SDK_INT < Build.VERSION_CODES.P) {
            String err = "SDK: " + SDK_INT + " is not support";
            UniApi.getLogger().e("Fliggy3AdSDKManager", err);

            if (onFail != null) {
                onFail.onResult(err);
            }
            return;
        }

        //标记已开始初始化
        initRequested.set(true);
        //进行初始化，初始化结果由回调返回
        try {
            // Anything thrown here is logged and its message goes to onFail, so the caller gets a
            // failure result instead of a crash.
            initTakuSdk(options, callback, onFail);
        } catch (Throwable e) {
            UniApi.getLogger().e("Fliggy3AdSDKManager", e.getMessage(), e);
            if (onFail != null) {
                onFail.onResult(e.getMessage());
            }
        }
    }

    /**
     * Looks up the static getInstance and init(JSONObject, JsCallback, JsCallback) by reflection.
     * A failure is only logged and tracked as event "takuadsdkmanager_splash_init" with its
     * message; neither callback is called, so showAdSplash's 500 ms timer is what reports that
     * case.
     */
    private void initTakuSdk(JSONObject options, @Nullable final JsCallback callback, @Nullable final JsCallback onFail) {
        try {
            Class<?> takuAdSdkManagerClz = TakuAdSdkManager.class;
            Object takuAdSdkManagerInstance = takuAdSdkManagerClz.getMethod("getInstance").invoke(null);
            takuAdSdkManagerClz.getMethod("init", JSONObject.class, JsCallback.class, JsCallback.class).invoke(takuAdSdkManagerInstance, options, callback, onFail);
        } catch (Throwable e) {
            UniApi.getLogger().e("Fliggy3AdSDKManager", e.getMessage(), e);
            Map<String, String> params = new HashMap<>();
            params.put("error", e.getMessage());
            UniApi.getUserTracker().trackCommitEvent("takuadsdkmanager_splash_init", null, params);
        }
    }

    /**
     * Computed on the first call and then cached for the singleton's lifetime. It is true if the
     * build is debuggable, if env "printLog" parses as true, or if the environment name is not
     * RELEASE.
     */
    public boolean isDebuggable() {
        if (debuggable == null) {
            debuggable = EnvironUtils.isDebuggable() || Boolean.parseBoolean(UniApi.getEnv().get("printLog")) || !(EnvConstant.RELEASE.equals(UniApi.getEnv().getEnvironmentName()));
        }
        return debuggable;
    }

    public void showAdSplash(IShowAdSplashCallback cb) {
        showAdSplash(cb, true);
    }

    /**
     * needClose is written onto the shared SplashAdManager and stays in effect for later splash
     * calls, because the other overloads never reset it.
     */
    public void showAdSplash(boolean needClose, IShowAdSplashCallback cb) {
        SplashAdManager.getInstance().needClose = needClose;
        UniApi.getLogger().i("Fliggy3AdSDKManager", "showAdSplash");
        showAdSplash(cb, true);
    }

    public void showAdSplash(IShowAdSplashCallback cb, String placementId) {
        showAdSplash(cb, true, placementId);
    }

    /**
     * 显示开屏广告
     *
     * @param cb
     */
    public void showAdSplash(IShowAdSplashCallback cb, boolean init) {
        showAdSplash(cb, init, null);
    }

    /**
     * 显示开屏广告
     *
     * @param cb
     * @param init 在未初始化时，是否可以初始化一次(防死循环)
     */
    public void showAdSplash(IShowAdSplashCallback cb, boolean init, String placementId) {
        UniApi.getLogger().i("Fliggy3AdSDKManager", "showAdSplash tryInit: " + init);
        if (!checkBundleInstalledAndInited()) {
            if (init) {
                //如果未初始化，直接再初始化一次
                UniApi.getLogger().i("Fliggy3AdSDKManager", "showAdSplash tryInit");
                // getAndSet(false) lets only the first of the three paths (init success, init
                // failure, timeout) act; later arrivals are ignored, even a success that comes
                // after 500 ms.
                AtomicBoolean notCallback = new AtomicBoolean(true);
                Context context = StaticContext.context();
                final String finalplacementId = placementId;
                // Passes null options, so the SDK starts with whatever defaults it uses when no
                // parameters are given.
                getInstance().init(context, null, new JsCallback() {
                    @Override
                    public void onResult(String jsonData) {
                        //初始化成功后再showAdSplash一次，真正在showAdSplash中看是否初始化了
                        if (notCallback.getAndSet(false)) {
                            showAdSplash(cb, false, finalplacementId);
                        }
                    }
                }, new JsCallback() {
                    @Override
                    public void onResult(String jsonData) {
                        if (notCallback.getAndSet(false)) {
                            showDebugToast(jsonData);
                            cb.onAdFailed(jsonData);
                        }
                    }
                });
                // The timer is posted on the main looper, so the timeout and its toast run on the
                // UI thread whichever thread called showAdSplash.
                final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
                mMainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (notCallback.getAndSet(false)) {
                            showDebugToast("Bundle未下载");
                            cb.onAdFailed("Bundle未下载");
                        }
                    }
                }, 500); //500ms内未收到初始化回调则按失败处理
            } else {
                // The retry pass reaches this branch when init reported success but isInited is
                // still false.
                showDebugToast("广告Bundle未安装或未初始化");
                cb.onAdFailed("广告Bundle未安装或未初始化");
            }
        } else {
            UniApi.getLogger().i("Fliggy3AdSDKManager", "showAdSplash showAd");
            try {
                // A null or empty placementId is replaced by the splash placement from
                // TakuConfigManager.
                if (TextUtils.isEmpty(placementId)) {
                    placementId = TakuConfigManager.getInstance().getSplashAdPlacementId();
                }
                final String splashAdPlacementId = placementId;
                // The view argument is null because no WebView is involved on this native path.
                SplashAdManager.getInstance().showAd(null,
                        new JsCallBackContext(new JsCallback() {
                            @Override
                            public void onResult(String jsonData) {
                                UniApi.getLogger().i("Fliggy3AdSDKManager", "showAdSplash result: " + jsonData);
                                try {
                                    JSONObject resultJson = JSON.parseObject(jsonData);
                                    // If jsonData parses to null, neither callback method is
                                    // called.
                                    if (resultJson != null) {
                                        String status = resultJson.getString("status");
                                        // Only "AdDismiss" and "AdClick-Resume" count as shown.
                                        // For example, {"status":"AdDismiss"} calls onAdShow,
                                        // while any other status, including a missing one (null),
                                        // is passed to onAdFailed.
                                        if ("AdDismiss".equals(status) || "AdClick-Resume".equals(status)) {
                                            showDebugToast(splashAdPlacementId);
                                            cb.onAdShow();
                                        } else {
                                            showDebugToast(status);
                                            cb.onAdFailed(status);
                                        }
                                    }
                                } catch (Exception e) {
                                    String err = e.getMessage();
                                    showDebugToast(err);
                                    cb.onAdFailed(err);
                                }
                            }
                        }, new JsCallback() {
                            @Override
                            public void onResult(String jsonData) {
                                showDebugToast(jsonData);
                                cb.onAdFailed(jsonData);
                            }
                        }), placementId, "", "", true);
            } catch (Exception e) {
                UniApi.getLogger().e("Fliggy3AdSDKManager", "调用广告SDK失败: " + e.getMessage());
                cb.onAdFailed("调用广告SDK失败: " + e.getMessage());
            }
        }
    }

    /**
     * Uses the application context from StaticContext, so it needs no Activity; release-like
     * environments show nothing.
     */
    private void showDebugToast(String log) {
        if (isDebuggable()) {
            Toast.makeText(StaticContext.context(), log, Toast.LENGTH_SHORT).show();
        }
    }

}
