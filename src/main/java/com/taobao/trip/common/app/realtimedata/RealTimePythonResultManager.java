/*
 * A singleton receives result broadcasts through the local broadcast manager and routes each
 * result to a callback registered under "scene_pythonName". registerBroadcast must be called to
 * start listening, and callbacks can be added or removed at any time through the shared
 * pythonCallbacks map. When the stored debug preference is on, each result is also copied to the
 * clipboard, shown as a toast and passed to the single debug callback before normal dispatch.
 * Results whose eventData portalType is "zenvelix" are also forwarded to Flutter.
 */
package com.taobao.trip.common.app.realtimedata;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.flutter.utils.FlutterUtil;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class RealTimePythonResultManager {
    private IRealTimePythonCallback debugCallback;
    /**
     * Keyed by scene + "_" + pythonName, with one callback per key; a later registration replaces
     * the earlier one. A plain HashMap with no locking.
     */
    private Map<String, IRealTimePythonCallback> pythonCallbacks;
    private SharedPreferences preferences;
    /**
     * The JVM creates the single instance when getInstance first loads this holder class.
     */
    private static class Holder {
        static RealTimePythonResultManager instance = new RealTimePythonResultManager();
    }

    /**
     * error result :
     * {
     *   "statusCode": "error",
     *   "statusMsg": "err_msg",
     * }
     * {
     * 	"statusCode": "200",
     * 	"statusMsg": "ok",
     * 	"eventData": {
     * 		"scene": "tr.a2141o.3.*",
     * 		"pythonName": "star.py",
     * 		"result": "3",
     * 	}
     * }
     */
    private void dispatchPythonResult(JSONObject pythonResult) {
        // Results without eventData stop here, so registered callbacks only hear about failures
        // that still carry eventData with a scene and pythonName.
        if (null == pythonResult){
            return;
        }
        JSONObject eventDataResult = pythonResult.getJSONObject("eventData");
        String statusCode = pythonResult.getString("statusCode");
        String statusMsg = pythonResult.getString("statusMsg");
        if (null == eventDataResult){
            return;
        }
        if (TextUtils.equals("zenvelix",eventDataResult.getString("portalType"))) {
            String scene = eventDataResult.getString("scene");
            String pythonName = eventDataResult.getString("pythonName");
            String result = eventDataResult.getString("result");
            if (!TextUtils.isEmpty(scene) && !TextUtils.isEmpty(pythonName)) {
                IRealTimePythonCallback iRealTimePythonCallback = pythonCallbacks.get(scene + "_" + pythonName);
                if (null != iRealTimePythonCallback) {
                    // Status "200" means success; any other code, including null, goes to onFailed
                    // with the status code and message.
                    if (TextUtils.equals(statusCode, "200")) {
                        iRealTimePythonCallback.onFinish(scene, pythonName, result);
                    } else {
                        iRealTimePythonCallback.onFailed(statusCode, statusMsg);
                    }
                }
            }
            // Forwarded to Flutter whether or not a matching callback was found.
            FlutterUtil.fbroadcast("flutter_python_callback",false,pythonResult);
        }
    }

    public static RealTimePythonResultManager getInstance() {
        return Holder.instance;
    }

    public void registerBroadcast() {
        // Each call registers a new receiver, so it should run once; two calls would deliver every
        // result twice.
        IntentFilter intentFilter = new IntentFilter("com.taobao.android.behavir.notify");
        LocalBroadcastManager.getInstance(StaticContext.a()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                try {
                    Bundle extras = intent.getExtras();
                    // Only a "data" extra that is already a JSONObject is handled; other payloads
                    // are ignored.
                    if (extras != null && extras.get("data") != null && extras.get("data") instanceof JSONObject) {
                        // The debug path runs only when preferences were available at construction
                        // and terminalIntelligentDebugEnable is true.
                        if (context != null && preferences != null && preferences.getBoolean("terminalIntelligentDebugEnable", false)) {
                            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboardManager != null) {
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("copy", extras.get("data").toString()));
                            }
                            String result = extras.get("data").toString();
                            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                            screenCTHandleResult(result);
                        }
                        JSONObject pythonResult = (JSONObject) extras.get("data");
                        dispatchPythonResult(pythonResult);
                        UniApi.c().d("RealTimePythonResultManager", "python result is back::" + (null != pythonResult ? pythonResult.toString() : ""));
                    }
                } catch (Throwable e) {
                    UniApi.c().e("RealTimePythonResultManager", e.getMessage());
                }
            }
        }, intentFilter);
    }

    /**
     * 终端学习调试回调注册
     */
    public void registerDebugCallback(IRealTimePythonCallback outerCallback) {
        this.debugCallback = outerCallback;
    }

    /**
     * [ major_page ]:
     * {
     *   "statusCode": "error",
     *   "statusMsg": "err_msg",
     * }
     * {
     * 	"statusCode": "200",
     * 	"statusMsg": "ok",
     * 	"eventData": {
     * 		"scene": "tr.a2141o.3.*",
     * 		"pythonName": "home_star_level.py",
     * 		"result": "3",
     * 	}
     * }
     */
    private void screenCTHandleResult(String result) {
        // Handles two result shapes. With eventData it passes statusCode and pythonName; otherwise
        // it reads error.code and model.name, reporting the code as a string (0 when absent) and
        // an empty name when missing. Does nothing without a debug callback.
        if (TextUtils.isEmpty(result) || debugCallback == null) return;
        JSONObject resultObject = JSON.parseObject(result);
        if (resultObject == null) return;
        JSONObject eventData = resultObject.getJSONObject("eventData");
        if (eventData != null) {
            String statusCode = resultObject.getString("statusCode");
            String pythonName = eventData.getString("pythonName");
            debugCallback.onFinish(statusCode, pythonName, result);
        } else {
            JSONObject errorResp = resultObject.getJSONObject("error");
            JSONObject modelResp = resultObject.getJSONObject("model");
            if (errorResp == null || modelResp == null) return;
            int statusCode = errorResp.getIntValue("code");
            String pythonName = modelResp.getString("name");
            debugCallback.onFinish(String.valueOf(statusCode), TextUtils.isEmpty(pythonName) ? "" : pythonName, result);
        }
    }

    /**
     * 按 scene + pythonName 注册结果回调
     */
    public void registerPythonCallback(String scene, String pythonName, IRealTimePythonCallback innerCallback) {
        // An empty scene or pythonName is ignored, so such a callback is never stored.
        if (!TextUtils.isEmpty(scene) && !TextUtils.isEmpty(pythonName)) {
            pythonCallbacks.put(scene + "_" + pythonName, innerCallback);
        }
    }

    public void unRegisterDebugCallback() {
        debugCallback = null;
    }

    public void unRegisterPythonCallback(String scene, String pythonName) {
        if (!TextUtils.isEmpty(scene) && !TextUtils.isEmpty(pythonName)) {
            pythonCallbacks.remove(scene + "_" + pythonName);
        }
    }

    private RealTimePythonResultManager() {
        // preferences stays null when no context exists at construction, which keeps the debug
        // path off for the life of the singleton.
        if(null == pythonCallbacks){
            pythonCallbacks = new HashMap<>();
        }
        if (null != StaticContext.c()) {
            preferences = PreferenceManager.getDefaultSharedPreferences(StaticContext.c());
        }
    }
}
