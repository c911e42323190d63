/*
 * Configures and starts the UC WebView core once per process at launch. A static flag guards
 * execute; it then applies global UC settings and registers a config-center listener. Next it
 * starts the core from a bundled compressed file or, if that file is absent, from a URL read out
 * of a JSON asset. Last, it sends two metadata events when a config switch is on. When the core
 * reports success, WVCore is marked as UC-supported and the JSI library is loaded.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.extra.core.WVCore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ta.utdid2.device.UTDevice;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.utils.LauncherUtil;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.GlobalSettings;
import com.uc.webview.export.extension.IRunningCoreInfo;
import com.uc.webview.export.extension.SettingKeys;
import com.uc.webview.export.extension.U4Engine;
import com.uc.webview.export.extension.UCCore;

import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitUcCoreWork extends AppLaunchedCallback {
    public static final int IDLE_STATE = 0;
    /**
     * Static, so the guard covers every instance in the process; getAndSet checks and claims in
     * one atomic step, so only one caller among concurrent ones runs the sequence.
     */
    private static final AtomicBoolean coreInitStarted = new AtomicBoolean(false);

    public void execute(Context context) {
        // The flag is set before any step runs, so later calls return without retrying even if a
        // step threw. Settings are applied before startUcCore builds and starts the initializer.
        if (!coreInitStarted.getAndSet(true)) {
            setUCGlobalSettings();
            startUcCore();
            loadWpkSDK(context);
        }
    }

    protected void setUCGlobalSettings() {
        // One try covers every setting and the listener registration, so a Throwable from any call
        // skips all the steps after it and is only logged.
        try {
            GlobalSettings.set(SettingKeys.CachePageNumber, 0);
            GlobalSettings.set(SettingKeys.UCCookieType, 1);
            GlobalSettings.set(SettingKeys.EnableSameSiteCookieDegradation, true);
            GlobalSettings.set(SettingKeys.IsInternationalVersion, false);
            GlobalSettings.set(SettingKeys.UBISiVersion, VersionUtils.getVersionName(StaticContext.getContext()));
            GlobalSettings.set(SettingKeys.IsHardwareAC, true);
            GlobalSettings.set(SettingKeys.VideoUseStandardMode, true);
            GlobalSettings.set(SettingKeys.SdkInitFailedAndFallbackSystem, true); // fall back to the system WebView if UC init fails
            GlobalSettings.set(SettingKeys.SdkInitWebViewMaxWaitMillis, 1);
            GlobalSettings.set(SettingKeys.SdkEnableReuseLastCore, true);
            // Corruption detection is on only in the process whose name equals the package name;
            // every other process gets false.
            GlobalSettings.set(SettingKeys.SdkEnableCorruptionDetector, isMainProcess());
            GlobalSettings.set(SettingKeys.PrivateDataDirSuffix, "1");
            GlobalSettings.set(SettingKeys.RenderProcMode, 1);
            GlobalSettings.set(SettingKeys.GpuProcMode, 2);

            UniApi.getConfigCenter().registerListener("h5container", new ConfigsUpdateCallback() {

                public void onConfigUpdate(String businessName,
                                           Map<String, String> changedConfigs) {
                    // Each update in the h5container namespace re-reads the whole
                    // cookie_black_list value instead of using changedConfigs. An empty or missing
                    // value leaves the previously set blacklist in place.
                    String cookieBlackList = UniApi.getConfigCenter().getString("h5container", "cookie_black_list", "");
                    if (!TextUtils.isEmpty(cookieBlackList)) {
                        UniApi.getLogger().d("InitUcCoreWork", "set cookie black list = " + cookieBlackList + " to uc");
                        GlobalSettings.set(SettingKeys.CookiesBlacklistForJs, cookieBlackList);
                    }
                }
            }, true);

        } catch (Throwable th) {
            UniApi.getLogger().e("InitUcCoreWork", th.getMessage(), th);
        }

    }

    protected void startUcCore() {
        Context context = StaticContext.getContext();

        // A bundled compressed file takes priority, and the asset URL is only consulted when that
        // file does not exist. If both are missing, start() runs with neither source set.
        File f = U4Engine.getInnerCompressedFilePath(context);

        U4Engine.Initializer initializer = U4Engine.createInitializer();
        if (f.exists() == true) {
            UniApi.getLogger().d("InitUcCoreWork", f.getAbsolutePath());
            initializer.setCompressedFile(f);
        } else {
            String ucCoreSrcUrl = getUcCoreSrcUrl();
            if (TextUtils.isEmpty(ucCoreSrcUrl) == false) {
                UniApi.getLogger().d("InitUcCoreWork", ucCoreSrcUrl);
                initializer.setUrl(ucCoreSrcUrl);
            }
        }

        // The auth key is read from the UCSDKAppKey meta-data entry. Apart from onSuccess, the
        // client callbacks only log or do nothing.
        initializer.setContext(context).setAuthKey(
                MetaData.getString("UCSDKAppKey"))
                .setClient(new U4Engine.InitializerClient() {

                    public void onFailed(IRunningCoreInfo ir) {
                        UniApi.getLogger().d("InitUcCoreWork", "onFailed");
                    }

                    public void onInitStart(IRunningCoreInfo ir) {
                    }

                    public void onDexReady(ClassLoader loader) {
                        UniApi.getLogger().d("InitUcCoreWork", "onDexReady");
                    }

                    // Only this callback tells WVCore that UC is supported and loads the JSI
                    // library. onFailed only logs, relying on the system WebView fallback enabled
                    // in setUCGlobalSettings.
                    public void onSuccess(IRunningCoreInfo ir) {
                        UniApi.getLogger().d("InitUcCoreWork", "onSuccess");
                        WVCore.getInstance().setUCSupport(true);
                        loadJsiSo();
                    }

                    public void onExtractFinish(File coreDir) {
                        UniApi.getLogger().d("InitUcCoreWork", "onExtractFinish");
                    }

                    public boolean onExtractStart(File src, File dest) {
                        return true;
                    }

                    public void onNativeReady(File coreDir) {
                        UniApi.getLogger().d("InitUcCoreWork", "onNativeReady");
                    }

                }).start();
    }

    private void loadJsiSo() {
        // For core type 3, GlobalConfig.context is filled first if it is null, before WVCore is
        // queried. The JSI path is the V8 library path with the file name swapped, e.g.
        // /x/lib/libwebviewuc.so becomes /x/lib/libjsi.so; a path without that name is passed
        // unchanged. Other core types pass a null file.
        if (WebView.getCoreType() == 3) {
            if (GlobalConfig.context == null) {
                GlobalConfig.context = StaticContext.getApplication();
            }
            String v8SoPath = WVCore.getInstance().getV8SoPath();
            v8SoPath = v8SoPath.replace("libwebviewuc.so", "libjsi.so");
            UniApi.getLogger().d("InitUcCoreWork", "loadJsiSo: " + v8SoPath);
            U4Engine.loadJsiSo(StaticContext.getContext(), null, new File(v8SoPath));
        } else {
            UniApi.getLogger().d("InitUcCoreWork", "loadJsiSo");
            U4Engine.loadJsiSo(StaticContext.getContext(), null, null);
        }

    }

    /**
     * The arm64-v8a asset is tried before armeabi-v7a, and an IOException on open moves on to the
     * next name. The result is the url of the first item in the first uc_core group that has a
     * non-empty soItemList. It is null when no asset opens, no such group exists, or every
     * matching list is empty.
     */
    private String getUcCoreSrcUrl() {
        final Context context = StaticContext.getContext();
        String url = null;
        // only the first asset that can be opened and read is searched
        for (String configName : Arrays.asList("solid-info-arm64-v8a.json", "solid-info-armeabi-v7a.json")) {
            try {
                InputStream is = context.getAssets().open(configName);
                if (is == null) {
                    continue;
                }
                String jsonStr = FileUtil.readString(is);
                if (jsonStr != null) {
                    JSONArray soGroups = JSON.parseObject(jsonStr)
                            .getJSONArray("soGroups");
                    JSONArray soGroupsChange = JSON.parseArray(soGroups.toString());
                    for (int i = 0; i < soGroupsChange.size(); i++) {
                        JSONObject soGroup = soGroupsChange.getJSONObject(i);
                        String name = soGroup.getString("name");
                        if (TextUtils.equals(name, "uc_core")) {
                            JSONArray soItemList = soGroup.getJSONArray("soItemList");
                            if (soItemList != null && soItemList.size() > 0) {
                                JSONObject soItem = soItemList.getJSONObject(0);
                                url = soItem.getString("url");
                                // This break only leaves the group loop; the break below then ends
                                // the asset loop whether or not a URL was found.
                                break;
                            }
                        }
                    }
                }
                break;
            } catch (IOException ignore) {
            }
        }
        return url;
    }


    private boolean isMainProcess() {
        Context context = StaticContext.getContext();
        String processName = LauncherUtil.getProcessName(context);
        return TextUtils.equals(context.getPackageName(), processName);
    }

    private static void loadWpkSDK(Context mContext) {
        // The config switch defaults to false, so neither event is sent unless the h5container
        // config turns wpk_enable on.
        if (!UniApi.getConfigCenter().getBoolean("h5container", "wpk_enable", false)) {
            UniApi.getLogger().w("prepareWPKSDK", "wpkEnable=false");
        } else {
            String wpk_appid = null;
            String wpk_app_secret = null;
            try {
                // Any exception here, including a null metaData bundle, is logged and leaves both
                // values null. Null or empty values then get the fixed defaults below.
                ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(
                        mContext.getPackageName(), PackageManager.GET_META_DATA);
                wpk_appid = appInfo.metaData.getString("uc_wpk_appid");
                wpk_app_secret = appInfo.metaData.getString("uc_wpk_app_secret");
            } catch (Exception e) {
                UniApi.getLogger().w("prepareWPKSDK", "not found wpk config");
            }

            if (TextUtils.isEmpty(wpk_appid)) {
                wpk_appid = "YOUR_WPK_APP_ID";
            }
            if (TextUtils.isEmpty(wpk_app_secret)) {
                wpk_app_secret = "YOUR_WPK_APP_SECRET";
            }

            /**
             * 设置wpk daemon： start
             */
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("context", mContext);
            jsonMap.put("appid", wpk_appid);
            jsonMap.put("app_secret", wpk_app_secret);
            jsonMap.put("record_accumulation_time", 3);
            // Event 13 carries the context, the app id and secret, and a record_accumulation_time
            // of 3. Event 15 below carries the version info.
            UCCore.notifyCoreEvent(13, jsonMap);
            /**
             * 设置wpk daemon： end
             */

            /**
             * 设置版本号： start
             */
            HashMap<String, Object> commonMap = new HashMap<String, Object>();
            commonMap.put("bver", VersionUtils.getVersionName(mContext));

            try {
                Resources rsrc = mContext.getResources();
                // getIdentifier returns 0 when no build_id string exists, so getString throws
                // Resources.NotFoundException. That exception is caught and logged, and bserial is
                // omitted while bver and uid are still sent.
                int id = rsrc.getIdentifier("build_id", "string",
                        mContext.getPackageName());
                String serial = rsrc.getString(id);
                if (!TextUtils.isEmpty(serial)) {
                    commonMap.put("bserial", serial);
                }
            } catch (Throwable t) {
                UniApi.getLogger().e("prepareWPKSDK", t);
            }
            commonMap.put("uid", UTDevice.b(mContext));
            UCCore.notifyCoreEvent(15, commonMap);
            /**
             * 设置版本号： end
             */
        }
    }


}
