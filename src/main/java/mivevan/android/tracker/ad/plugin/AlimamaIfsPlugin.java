/*
 * Exposes IFS ad exposure reporting to JavaScript as the bridge method almm_ad_exp, registered as
 * a JsApiPlugin service provider. It reads ifsUrl, nameSpace, pid and an optional args object from
 * the call parameters. It copies args into a string map and forwards everything to the ad tracker
 * singleton, which initializes the SDK on first use.
 */
package mivevan.android.tracker.ad.plugin;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.getit.GetIt;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.logger.Logger;
import mivevan.android.tracker.ad.AliMaMaADTrack;

import java.util.HashMap;
import java.util.Map;

@JsApiMetaData(method = "almm_ad_exp", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class AlimamaIfsPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callback) {
        try {
            String ifsUrl = params.getString("ifsUrl");
            String nameSpace = params.getString("nameSpace");
            String pid = params.getString("pid");
            JSONObject argsObj = params.getJSONObject("args");
            // An absent or empty args object leaves this map empty rather than null, and each
            // present value is read as a string.
            Map<String, String> args = new HashMap<>();
            if (argsObj != null && !argsObj.isEmpty()) {
                for (String key : argsObj.keySet()) {
                    args.put(key, argsObj.getString(key));
                }
            }
            AliMaMaADTrack.getInstance().trackIfsExposure(ifsUrl, nameSpace, pid, args);
            // Success is reported once the tracker returns, even when the exposure was skipped for
            // an empty ifsUrl or a missing Application.
            callback.success();
            return true;
        } catch (Exception e) {
            GetIt.get(Logger.class).e("AlimamaIfsPlugin", e.getMessage());
            // Any exception, such as a malformed parameter, is logged and its message is returned
            // to the JavaScript caller as the error.
            callback.error(e.getMessage());
            return false;
        }
    }
}
