/*
 * Serves the bridge method debug_update_main_control. It fetches a master config from the given
 * URL on the calling thread, then applies it and triggers app downloads on a background thread. A
 * FullTaskUpdateCallback installed in MonitorUtil gathers one result per package from
 * PackageDownloadListener.addCallbackData. The gathered list goes back to the caller only when
 * onFinish runs, so the success reply comes after the downloads rather than when execute returns.
 */
package mivevan.android.fcache.jsbridge;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fcache.ConfigManager;
import mivevan.android.fcache.ConfigManagerImpl;
import mivevan.android.fcache.FCache;
import mivevan.android.fcache.PackageManagerImpl;
import mivevan.android.fcache.config.MasterConfig;
import mivevan.android.fcache.download.FullTaskUpdateCallback;
import mivevan.android.fcache.utils.MonitorUtil;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

/**
 * 输入一个config url,更新config，并且下载对应的资源
 *
 */
@JsApiMetaData(method = "debug_update_main_control", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class UpdateMainControlPlugin extends JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean execute(String method, JSONObject params, JsCallBackContext context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, method, params, context});
        }
        try {
            // The fetch happens before any thread switch, so a slow network blocks this call. A
            // null result is answered with "-2".
            final MasterConfig masterConfig = ConfigManagerImpl.fetchMasterConfig(params.getString("url"));
            if (masterConfig != null) {
                // The callback is installed before the download task is queued, so packages that
                // finish early are still recorded. It replaces any callback already held by
                // MonitorUtil.
                MonitorUtil.setFullTaskUpdateCallback(new FullTaskUpdateCallback() {
                    private static transient ISurgeon $surgeonFlag;
                    // The results array belongs to this callback instance and grows by one object
                    // per onPackageUpdate call, with no de-duplication.
                    JSONArray results = new JSONArray();

                    @Override
                    public void onPackageUpdate(String packageName, String fromVersion, boolean success, String failReason) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, packageName, fromVersion, success, failReason});
                            return;
                        }
                        JSONObject appResult = new JSONObject();
                        appResult.put("name", packageName);
                        appResult.put("from", fromVersion);
                        appResult.put("suc", success);
                        if (!success) {
                            // The failure reason, such as "3" for an MD5 mismatch, is added only
                            // for failed packages.
                            appResult.put("ecode", failReason);
                        }
                        results.add(appResult);
                    }

                    @Override
                    public void onFinish() {
                        if (InstrumentAPI.support($surgeonFlag, "2")) {
                            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                            return;
                        }
                        CallBackResult callBackResult = new CallBackResult();
                        callBackResult.addData("apps", results);
                        context.success(callBackResult);
                    }
                });
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // Locking on ConfigManager.class keeps other code that locks the same
                        // class from running during this sequence. That sequence installs the
                        // config, downloads through a fresh PackageManagerImpl, and only then
                        // marks the config as updated.
                        synchronized (ConfigManager.class) {
                            ConfigManager manager = FCache.getConfigManager();
                            if (masterConfig != null) {
                                manager.updateMasterConfig(masterConfig);
                                PackageManagerImpl packageManager = new PackageManagerImpl(manager);
                                packageManager.downloadApps();
                                manager.setConfigUpdated(true);
                            } else {
                                context.error("-1", "masterConfig == null");
                            }
                        }

                    }
                });
            } else {
                context.error("-2", "网络错误");
            }
            // True is returned once the task is queued. Exceptions thrown on the executor thread
            // are not caught by this try block.
            return true;
        } catch (Throwable e) {
            UniApi.getLogger().e("UpdateMainControlPlugin", e.getMessage(), e);
            context.error("-3", e.getMessage(), true);
            return false;
        }
    }
}
