/*
 * WindVane bridge plugin for developer actions. DevResultCallback turns a core DevCallback result
 * into a bridge reply.
 */
package com.taobao.zcache;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.zcache.core.IZCacheCore;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCacheDev extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext cb) {
        throw null;
    }

    /**
     * context must be set before finish runs. A msg that parses as a JSON object becomes the reply
     * data; anything else, e.g. plain text "ok", is wrapped as {"message":"ok"}. result chooses
     * between success and error.
     */
    private static class DevResultCallback implements IZCacheCore.DevCallback {
        WVCallBackContext context;
        @Override
        public void finish(boolean result, String msg) {
            WVResult wvResult = new WVResult();
            try {
                wvResult.setData(new JSONObject(msg));
            }
            catch (JSONException e) {
                wvResult.addData("message", msg);
            }
            if(result) {
                context.success(wvResult);
            }else{
                context.error(wvResult);
            }
        }
    };
}
