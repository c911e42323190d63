/*
 * Serves the bridge method debug_remove_fcache_apps by deleting the apps, fcaches and combo_cache
 * directories under the FCache root.
 */
package mivevan.android.fcache.jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.io.File;

@JsApiMetaData(method = "debug_remove_fcache_apps", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class RemoveFcacheAppsPlugin extends JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean execute(String action, JSONObject param, JsCallBackContext callBackContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, action, param, callBackContext});
        }
        // The deletions run in order with no result checks. The caller always gets success with no
        // data, and the method returns true.
        FileUtil.deleteDir(new File(FCacheUtil.getRootDir(), "apps"));
        FileUtil.deleteDir(new File(FCacheUtil.getRootDir(), "fcaches"));
        FileUtil.deleteDir(new File(FCacheUtil.getRootDir(), "combo_cache"));
        callBackContext.success();

        return true;
    }
}
