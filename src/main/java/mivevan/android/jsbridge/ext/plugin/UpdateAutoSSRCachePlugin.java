/*
 * Refreshes the resource cache for a given url, or reloads the preload configuration when no url
 * is given. In both cases it answers success once the started call returns.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.unicorn.urc.CacheManifest;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.util.PreloadConfigManager;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "update_auto_ssr_cache",securityLevel = 1)
public class UpdateAutoSSRCachePlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String s, JSONObject jsonObject, JsCallBackContext jsCallBackContext) {

        String url = jsonObject.getString("url");
        if(!TextUtils.isEmpty(url)){
            // force_delete defaults to false, so normally the existing cache is kept and only the
            // next download runs.
            boolean force_delete = false;
            if(jsonObject.containsKey("force_delete")){
                force_delete = jsonObject.getBoolean("force_delete");
            }

            if(force_delete) {
                // Deleting needs the url's manifest; when none is cached, nothing is deleted and
                // the download still runs.
                CacheManifest cacheManifest = ResourceManager.getInstance().getCacheManifest(url);
                if(cacheManifest!=null){
                    ResourceManager.getInstance().deleteCache(cacheManifest, url);
                }
            }
            ResourceManager.getInstance().downloadNextPage(url);
        }else{
              // An empty or missing url triggers a configuration request instead of any cache
              // work.
              PreloadConfigManager.getInstance().requestDataFromMtop();
        }

        jsCallBackContext.success();
        return true;
    }
}
