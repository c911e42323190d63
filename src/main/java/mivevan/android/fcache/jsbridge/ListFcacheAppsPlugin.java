/*
 * Answers the bridge call debug_list_fcache_apps with one entry per configured package. Each entry
 * holds the package name, the version that applies on this app, a status of 1 or 0 for whether its
 * files are on disk, and the file listing for packages that exist.
 */
package mivevan.android.fcache.jsbridge;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.fcache.FCache;
import mivevan.android.fcache.PackageManager;
import mivevan.android.fcache.PackageManagerImpl;
import mivevan.android.fcache.config.PackagesConfig;
import mivevan.android.fcache.log.FLog;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(method = "debug_list_fcache_apps", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class ListFcacheAppsPlugin extends JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean execute(String action, JSONObject param, JsCallBackContext callBackContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, action, param, callBackContext});
        }
        try {
            JSONArray appArray = new JSONArray();
            // The version defaults to app.v. When appMatch is present and matchesVersionRange
            // accepts appMatch.appv, appMatch.v replaces it. For example, v "2" with a matching
            // appMatch.v "3" reports and checks version "3".
            for (PackagesConfig.App app : FCache.getConfigManager().getPackagesConfig().apps) {
                String name = app.n;
                String version = app.v;
                PackagesConfig.AppMatch appMatch = app.appMatch;
                if (appMatch != null) {
                    boolean matchesVersionRange = PackageManager.matchesVersionRange(appMatch.appv);
                    if (matchesVersionRange) {
                        version = app.appMatch.v;
                    }
                }
                // The existence check and the file listing both use the chosen version and
                // app.type, so they look at the same directory.
                boolean isExist = PackageManager.hasPackageFile(name, version, app.type);
                JSONObject appJo = new JSONObject();
                appJo.put("name", name);
                appJo.put("version", version);
                appJo.put("status", isExist ? 1 : 0);
                if (isExist) {
                    appJo.put("files", PackageManagerImpl.getAbcJson(name, version, app.type));
                }
                appArray.add(appJo);
            }

            FLog.debug("ListFcacheAppsPlugin", appArray.toJSONString());

            CallBackResult result = new CallBackResult();
            result.addData("apps", appArray);
            callBackContext.success(result);
            return true;
        } catch (Throwable e) {
            UniApi.getLogger().e("ListFcacheAppsPlugin", e.getMessage(), e);
            callBackContext.error("-1", e.getMessage(), true);
            return false;
        }
    }
}
