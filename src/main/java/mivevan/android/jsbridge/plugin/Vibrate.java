/*
 * Vibrates the device once for a duration taken from params.time, in milliseconds as
 * Vibrator.vibrate(long) takes, then reports success. Any failure is logged and no callback is
 * made.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Service;
import android.os.Vibrator;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

@JsApiMetaData(method = "vibrate", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class Vibrate extends JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean execute(String action, JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, action, params, callbackContext});
        }
        try {
            Object mTime = params.get("time");
            long mTimeValue = 200;

            // Only an Integer is used; a missing value, a Long, Double or String, or a value of
            // zero or below falls back to 200. Example: 500 gives 500, -1 gives 200, "500" gives
            // 200.
            if (mTime != null && mTime instanceof Integer) {
                mTimeValue = (int) mTime;

                if (mTimeValue <= 0) {
                    mTimeValue = 200;
                }
            }

            Vibrator vib = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            vib.vibrate(mTimeValue);
            callbackContext.success();
        } catch (Throwable e) {
            // After logging, execute still returns true with no callback.
            JsBridgeLogger.e("Vibrate", e.getMessage(), e);
        }
        return true;
    }
}
