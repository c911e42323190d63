/*
 * Starts the Taku ad SDK and routes ad events to a web view front end. init checks the API level,
 * claims the shared initialized flag, applies privacy settings from the JSON config through
 * handlePrivacyConfig, then starts the SDK and reports through the JS callbacks. combineData
 * builds the event JSON that fireEvent and fireEventModify post, via the main-thread handler, to
 * the given web view. Debug logging along these paths depends on isDebuggable, whose answer is
 * computed once and cached.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.taku;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.common.callback.t;
import com.anythink.core.common.r.a.o;
import com.anythink.core.common.u.p;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.jsbridge.JsCallback;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.FireEventRunnable;

public class TakuAdSdkManager {

    public static final String TAG = "TakuAdSdkManager";
    /**
     * Null until isDebuggable first runs; after that it holds the cached answer for the life of
     * the singleton.
     */
    private Boolean debuggableCache = null;

    /**
     * Set by the first init that passes the API level check, and cleared again if SDK setup fails.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Read once when the singleton is built; if the static context is null at that moment it stays
     * null, and every init then reports failure.
     */
    private final Context context = StaticContext.getContext();
    /**
     * Bound to the main looper, so runnables posted by the fireEvent methods run later on the UI
     * thread, after the call has returned.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * The holder class loads on the first call, so the instance is created lazily and only once,
     * guarded by JVM class initialization.
     */
    public static TakuAdSdkManager getInstance() {
        return TakuAdSdkManager.SingletonHolder.instance;
    }

    public void init(@Nullable JSONObject adSdkConfig, @Nullable JsCallback successCallback, @Nullable JsCallback failCallback) {
        //初始化
        if (!initialized.get() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            String errorMsg = "SDK: " + Build.VERSION.SDK_INT + " is not support";
            UniApi.getLogger().e(TAG, errorMsg);
            if (failCallback != null) {
                failCallback.onResult(errorMsg);
            }
            return;
        }

        // getAndSet lets only one caller run setup, even when calls race. The flag flips before
        // setup runs, and it is cleared again if setup fails, so a later call can retry.
        if (initialized.getAndSet(true)) {
            // A repeat call skips setup but still falls through to the success callback below.
            UniApi.getLogger().e(TAG, "already init success");
        } else {

            // Everything from here to the SDK start, including privacy settings and
            // TakuConfigManager setup, runs again on each retry after a failed start.
            if (TakuAdSdkManager.getInstance().isDebuggable()) {
                ATSDK.g(true);
            }

            /// 处理个性化参数
            handlePrivacyConfig(adSdkConfig);

            /// 初始化参数配置
            TakuConfigManager.getInstance().initOrange();

            /// 初始化 TAKU SDK
            try {
                // With no context the SDK call is skipped and the failure is reported.
                if (context == null) {
                    Log.e("anythink", "init: Context is null!");
                    initialized.set(false);
                    if (failCallback != null) {
                        failCallback.onResult("init: Context is null!");
                    }
                    return;
                } else {
                    t.O().C(context, "YOUR_TAKU_APP_ID", "YOUR_TAKU_APP_KEY_PLACEHOLDER", null);
                }
            } catch (Exception | Error e) {
                // SDK init failures are reported, and a later init may retry
                UniApi.getLogger().e(TAG, "init error: " + e.getMessage());
                initialized.set(false);
                if (failCallback != null) {
                    failCallback.onResult("init error: " + e.getMessage());
                }
                return;
            }
            // Reached only when the SDK call above returned without throwing.
            t config = t.O();

            config.N0();

            // Only the characters of the key from index 27 onward are written to the log, not the
            // whole key.
            UniApi.getLogger().e(TAG, "init success, SDKVersion: " + p.b() + ", AppKey: " + "YOUR_TAKU_APP_KEY_PLACEHOLDER".substring(27));
        }
        // 结果回调
        if (successCallback != null) {
            // Success is signalled with a null result, both after a fresh setup and when setup had
            // already been claimed.
            successCallback.onResult(null);
        }
    }

    private void handlePrivacyConfig(@Nullable JSONObject adSdkConfig) {

        // A null config leaves every privacy setting untouched and also skips the closing status
        // log.
        if (adSdkConfig != null) {
            UniApi.getLogger().d(TAG, "handlePrivacyConfig: " + adSdkConfig.toJSONString());

            //个性化推荐状态
            if (adSdkConfig.containsKey("personalized")) {
                try {
                    // A key present with a null value yields null and is ignored. A value fastjson
                    // cannot read as a boolean throws; the error is logged and the
                    // denied_upload_info step still runs.
                    Boolean personalized = adSdkConfig.getBoolean("personalized");
                    if (personalized != null) {
                        // true maps to 1 and false maps to 2; for example, {"personalized": false}
                        // passes 2 on.
                        int adsPersonalized = 1;
                        if (!personalized) {
                            adsPersonalized = 2;
                        }
                        t.O().x(adsPersonalized);
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e(TAG, "handlePrivacyConfig error: " + e.getMessage());
                }
            }

            //禁止采集数据
            if (adSdkConfig.containsKey("denied_upload_info")) {
                // Each entry should be a name from getPrivacyKeyMap. For example, ["ANDROID_ID",
                // "FOO", "IMEI"] becomes ["android_id", "imei"], because unknown names are dropped
                // and duplicates are kept.
                JSONArray deniedUploadInfo = adSdkConfig.getJSONArray("denied_upload_info");
                if (deniedUploadInfo != null && !deniedUploadInfo.isEmpty()) {
                    HashMap<String, String> privacyKeyMap = getPrivacyKeyMap();
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < deniedUploadInfo.size(); i++) {
                        try {
                            String key = deniedUploadInfo.getString(i);
                            if (privacyKeyMap.containsKey(key)) {
                                list.add(privacyKeyMap.get(key));
                            }
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, "handlePrivacyConfig error: " + e.getMessage());
                        }
                    }
                    // If no entry matched, nothing is passed on.
                    if (!list.isEmpty()) {
                        String[] array = list.toArray(new String[]{});
                        t.O().L(array);
                    }
                }
            }

            UniApi.getLogger().d(TAG, "handlePrivacyConfig perStatus: " + ATSDK.a());
        }
    }

    private HashMap<String, String> getPrivacyKeyMap() {
        // A fresh map is built on each call; its keys are the names accepted in
        // denied_upload_info, and its values are the keys collected into the list.
        HashMap<String, String> map = new HashMap<>();
        map.put("DEVICE_SCREEN_SIZE", "screen");
        map.put("ANDROID_ID", "android_id");
        map.put("APP_PACKAGE_NAME", "package_name");
        map.put("APP_VERSION_NAME", "app_vn");
        map.put("APP_VERSION_CODE", "app_vc");
        map.put("BRAND", "brand");
        map.put("GAID", "gaid");
        map.put("LANGUAGE", "language");
        map.put("MCC", "mcc");
        map.put("MNC", "mnc");
        map.put("MODEL", "model");
        map.put("ORIENTATION", "orient");
        map.put("OS_VERSION_CODE", "os_vc");
        map.put("OS_VERSION_NAME", "os_vn");
        map.put("TIMEZONE", "timezone");
        map.put("USER_AGENT", "ua");
        map.put("NETWORK_TYPE", "network_type");
        map.put("INSTALLER", "it_src");
        map.put("MAC", "mac");
        map.put("IMEI", "imei");
        map.put("OAID", "oaid");
        map.put("SSID", "wifi_name");
        map.put("IMSI", "imsi");
        return map;
    }

    private static class SingletonHolder {
        private static final TakuAdSdkManager instance = new TakuAdSdkManager();
    }

    /**
     * 通过 fireEvent 去给前端抛事件
     */
    public void fireEvent(@Nullable IWebView webView, JSONObject jsonObject) {
        // The event is logged before the null check on webView, so it is logged even when no web
        // view will receive it.
        if (isDebuggable()) {
            UniApi.getLogger().d(TAG, "fireEvent status: " +
                jsonObject.getString("status") + ",\tdata: " + jsonObject.toJSONString());
        }
        // With no web view, the event is dropped without any report.
        if (webView == null) return;
        mainHandler.post(new FireEventRunnable(webView, jsonObject));
    }

    public void fireEventModify(@Nullable IWebView webView, JSONObject jsonObject, String placementId) {
        if (isDebuggable()) {
            UniApi.getLogger().d(TAG, "fireEvent status: " +
                    jsonObject.getString("status") + ",\tdata: " + jsonObject.toJSONString());
        }
        if (webView == null) return;
        // Same flow as fireEvent, except that the posted runnable also receives placementId.
        mainHandler.post(new o(webView, placementId, jsonObject));
    }

    /**
     * 一些事件的通知
     */
    public static JSONObject combineData(String placementId, String status, @Nullable ATAdInfo adInfo, @Nullable AdError adError) {
        // Delegates with extra set to null, so no "extra" key is written.
        return combineData(placementId, status, adInfo, adError, null);
    }

    public static JSONObject combineData(String placementId, String status, @Nullable ATAdInfo adInfo, @Nullable AdError adError, @Nullable String extra) {
        // Only placement_id and status are always present. For example, combineData("p1",
        // "loaded", null, null) gives {"placement_id":"p1","status":"loaded"}. The info and
        // error_msg values hold toString() text rather than nested JSON.
        JSONObject data = new JSONObject();
        data.put("placement_id", placementId);
        data.put("status", status);
        if (adInfo != null) {
            data.put("info", adInfo.toString());
        }
        if (adError != null) {
            data.put("error_msg", adError.toString());
        }
        if (extra != null) {
            data.put("extra", extra);
        }
        return data;
    }

    public boolean isDebuggable() {
        // Computed on the first call and reused afterwards, so later environment changes are not
        // seen.
        if (debuggableCache == null) {
            // True if any test holds, checked left to right: a debuggable build, a printLog
            // environment value of "true" (a missing or other value parses as false), or an
            // environment name other than RELEASE.
            debuggableCache = EnvironUtils.isDebuggable() ||
                    Boolean.parseBoolean(UniApi.getEnvironment().getValue("printLog")) ||
                    !EnvConstant.RELEASE.equals(UniApi.getEnvironment().getEnvironmentName());
        }
        return debuggableCache;
    }

    public boolean isInited() {
        // True as soon as a setup run claims the flag, before the SDK has started, and false again
        // after a failed run.
        return initialized.get();
    }
}
