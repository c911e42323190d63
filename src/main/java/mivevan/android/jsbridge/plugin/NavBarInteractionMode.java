/*
 * Tells the page whether the device's navigation bar runs in gesture mode, as "value" 2 for
 * gestures and 0 otherwise. The setting to read depends on Build.BRAND. Some brands keep a flag in
 * Settings.Secure, the rest in Settings.Global, each under a brand-specific key. Any nonzero value
 * counts as gesture mode.
 */
package mivevan.android.jsbridge.plugin;

import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

@JsApiMetaData(method = "navbar_interaction_mode", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class NavBarInteractionMode extends JsApiPlugin {
    @Override
    protected boolean execute(String method, JSONObject params, JsCallBackContext callbackContext) {
        int value = 0;
        boolean isGestureOn = false;
        String brand = Build.BRAND;
        // Every brand comparison ignores case.
        if (brand.equalsIgnoreCase("VIVO")) {
            int mode = getSecureInt("navigation_gesture_on");
            if (mode != 0) {
                isGestureOn = true;
            }
        } else if (brand.equalsIgnoreCase("OnePlus") || brand.equalsIgnoreCase("OPPO")) {
            int mode = getSecureInt("navigation_mode");
            if (mode != 0) {
                isGestureOn = true;
            }
        } else {
            String key;
            if (brand.equalsIgnoreCase("HUAWEI") || "HONOR".equalsIgnoreCase(brand)) {
                key = "navigationbar_is_min";
            } else if (brand.equalsIgnoreCase("XIAOMI")) {
                key = "force_fsg_nav_bar";
            } else if (brand.equalsIgnoreCase("samsung")) {
                key = "navigationbar_hide_bar_enabled";
            } else {
                // Brands not matched above fall back to the same key as the first Global branch.
                key = "navigationbar_is_min";
            }

            int mode = getInt(key);
            if (mode != 0) {
                isGestureOn = true;
            }
        }
        if (isGestureOn) {
            value = 2;
        }
        CallBackResult cbResult = new CallBackResult();
        cbResult.addData("value", value);
        callbackContext.success(cbResult);

        return true;
    }

    private int getSecureInt(String key) {
        // Missing settings read as 0, so an absent key reports non-gesture mode.
        return Settings.Secure.getInt(mContext.getContentResolver(), key, 0);
    }

    private int getInt(String key) {
        // Global counterpart of getSecureInt, also defaulting to 0.
        return Settings.Global.getInt(mContext.getContentResolver(), key, 0);
    }
}
