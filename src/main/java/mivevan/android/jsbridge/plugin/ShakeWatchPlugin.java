/*
 * Handles start_shake_watch and stop_shake_watch, turning device shakes into a page callback or
 * event. The plugin keeps one ShakeListener plus a shake threshold, a running count and a handler
 * name, all shared between execute and the listener callback. A start call stores the settings and
 * either creates the listener on first use or restarts an existing one. A stop call and onDestroy
 * stop and discard it, while onPause and onResume only stop and restart it, so the settings
 * survive backgrounding.
 */
package mivevan.android.jsbridge.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.plugin.shake.ShakeListener;

import app.util.StringBuilderFactory2;

@JsApiMetaData(method = {"start_shake_watch", "stop_shake_watch"}, securityLevel = 1)
@AutoService({JsApiPlugin.class})
public class ShakeWatchPlugin extends JsApiPlugin {

    private ShakeListener shakeListener;
    // Number of shakes let through before the page is notified. It resets to 3 when a start call
    // sends a value below 1 and keeps its earlier value when shake_count is absent.
    int maxShakeCount = 3;
    // Carries over across start calls, since only a completed notification resets it.
    int currentShakeCount = 0;
    // Read at each shake, so a later start call can change the target without recreating the
    // listener.
    String shakeHandler;

    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callbackContext) {
        if ("start_shake_watch".equals(action)) {
            try {
                // 最大摇晃次数
                if (params.containsKey("shake_count")) {
                    maxShakeCount = params.getIntValue("shake_count");
                    if (maxShakeCount < 1)
                        maxShakeCount = 3;
                }
                // 处理摇一摇的js handler
                shakeHandler = params.getString("shake_handler");

                if (shakeListener == null) {
                    shakeListener = new ShakeListener(mContext);
                    shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                        @Override
                        public void onShake() {
                            JsBridgeLogger.d("ShakeWatchPlugin", StringBuilderFactory2.newBuilder("maxShakeCount: ").append(maxShakeCount).append(", currentShakeCount: ").append(currentShakeCount).toString());
                            // The comparison uses the count before the increment. With
                            // maxShakeCount 3, counts 0, 1 and 2 pass silently, the fourth shake
                            // notifies, and counting then starts over from 0.
                            if (currentShakeCount++ >= maxShakeCount) {
                                // A named handler gets call2Js with an empty JSON object; without
                                // one, the page receives the WV.Shake event.
                                if (!TextUtils.isEmpty(shakeHandler)) {
                                    mWebView.call2Js(shakeHandler, "{}");
                                } else {
                                    mWebView.fireEvent("WV.Shake", "{}");
                                }
                                currentShakeCount = 0;
                            }
                        }
                    });
                } else {
                    shakeListener.start();
                }

                callbackContext.success();
            } catch (Exception e) {
                JsBridgeLogger.e("ShakeWatchPlugin", e.getMessage(), e);
                callbackContext.error("-1", e.getMessage(), true);
            }
        } else if ("stop_shake_watch".equals(action)) {
            if (shakeListener != null) {
                shakeListener.stop();
                // Clearing the reference makes the next start build a fresh listener and lets
                // onResume skip restarting.
                shakeListener = null;
            }
            callbackContext.success();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shakeListener != null) {
            shakeListener.stop();
            shakeListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only stops; the listener is kept so onResume can restart it with the same handler and
        // threshold.
        if (shakeListener != null) {
            shakeListener.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shakeListener != null) {
            shakeListener.start();
        }
    }
}
