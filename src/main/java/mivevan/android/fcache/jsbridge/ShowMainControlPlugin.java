/*
 * Serves the bridge method debug_show_main_control by dumping the current configuration as JSON.
 * It nests the common, packages, domain, prefixes and prefetch sections from the ConfigManager
 * under those keys in a single object.
 */
package mivevan.android.fcache.jsbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.fcache.ConfigManager;
import mivevan.android.fcache.FCache;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

/**
 * 转储master_config
 *
 */
@JsApiMetaData(method = "debug_show_main_control", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class ShowMainControlPlugin extends JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean execute(String method, JSONObject params, JsCallBackContext context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, method, params, context});
        }
        try {
            // Before initialization, the config manager is not read at all. The call answers with
            // "-1" and still returns true.
            if (FCache.isInitialized()) {
                ConfigManager configManager = FCache.getConfigManager();
                JSONObject jo = new JSONObject();
                // Each section goes through JSON.toJSON, so the caller sees fastjson's view of the
                // config objects' fields rather than their Java types.
                jo.put("common", JSON.toJSON(configManager.getCommonConfig()));
                jo.put("packages", JSON.toJSON(configManager.getPackagesConfig()));
                jo.put("domain", JSON.toJSON(configManager.getDomainConfig()));
                jo.put("prefixes", JSON.toJSON(configManager.getPrefixesConfig()));
                jo.put("prefetch", JSON.toJSON(configManager.getPrefetchConfig()));

                CallBackResult result = new CallBackResult();
                result.setData(jo);
                context.success(result);
            } else {
                context.error("-1", "FCache init == false", true);
            }
            return true;
        } catch (Throwable e) {
            UniApi.getLogger().e("ShowMainControlPlugin", e.getMessage(), e);
            context.error("-2", e.getMessage(), true);
            return false;
        }
    }
}
