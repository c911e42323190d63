/*
 * Exposes configuration and patch state to WindVane web pages through a JS bridge plugin named
 * DmInsightBridge. init registers the plugin class, and execute routes only the getDmInsightInfo
 * action. That action parses a JSON params string with a required type field and replies with a
 * JSON object holding the patch version, the formatted configuration list, or both. Replies go
 * through the callback's success or error, and the boolean return is true only after a success
 * reply.
 */
package com.taobao.android.dm.insight;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class DmInsightBridge extends WVApiPlugin {

    static final String JS_BRIDGE_NAME = "DmInsightBridge";

    private static final String GET_DMINSIGHT_INFO = "getDmInsightInfo";
    private static final String GET_ORANGE_INFO = "getOrangeInfo";
    private static final String GET_PATCH_INFO = "getPatchInfo";


    public static void init() {
        WVPluginManager.registerPlugin(JS_BRIDGE_NAME, DmInsightBridge.class, true);
    }


    /**
     * A missing type or params that are not JSON throw, which leads to an error reply carrying the
     * exception message and a false return; any type other than patch or orange, for example
     * "all", returns both fields.
     */
    private boolean getDminsightInfo(String params, WVCallBackContext mCallback) {
        boolean result = false;
        WVResult wvResult = new WVResult();
        try {
            JSONObject req = new JSONObject(params);
            String type = req.getString("type");
            JSONObject data = new JSONObject();
            if ("patch".equals(type)) {
                data.put("patch", getEffectivePatch());
            } else if ("orange".equals(type)) {
                data.put("orange", getEffectiveOrange());
            } else {
                data.put("patch", getEffectivePatch());
                data.put("orange", getEffectiveOrange());
            }
            wvResult.setData(data);
            mCallback.success(wvResult);
            result = true;
        } catch (Throwable t) {
            wvResult.addData("errMsg", t.getMessage());
            mCallback.error(wvResult);
        }

        return result;
    }

    private String getEffectiveOrange() {
        return DmInsight.getInstance().dmInsightOrangeHandler.getEffectiveOrangeInfo();
    }

    /**
     * Returns the version saved under instantpatch_effective_version in the instant_patch
     * preferences, or an empty string if it is absent; it requires DmInsight.start to have set the
     * context.
     */
    private String getEffectivePatch() {
        SharedPreferences sp = DmInsight.getInstance().context().getSharedPreferences(DmInsightConstants.INSTANT_PATCH_SP, Context.MODE_PRIVATE);
        return sp.getString(DmInsightConstants.INSTANT_PATCH_EFFECTIVE_VERSION, "");
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (GET_DMINSIGHT_INFO.equals(action)) {
            return getDminsightInfo(params, callbackContext);
        }
        return false;
    }
}
