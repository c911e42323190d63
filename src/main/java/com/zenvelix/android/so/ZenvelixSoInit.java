/*
 * Runs at app launch. It initialises ZenvelixSoContext and compares the app version stored in the
 * "zenvelix_remote_so" preferences with the running version, deleting the persisted config file
 * after an upgrade. It then queues a ZenvelixSoWork with an empty string and registers an Orange
 * listener on "zenvelix_so_android_sync". On each update, a config with a strictly newer version
 * is written to the config file and queued as new work.
 */
package com.zenvelix.android.so;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenvelix.android.so.config.SoConfig;
import com.zenvelix.android.so.config.SoConfigContainer;
import com.zenvelix.android.so.util.FileUtils;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.common.util.Utils;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class ZenvelixSoInit extends AppLaunchedCallback {
    @Override
    public void execute(Context context) {
        ZenvelixSoContext.init(context);
        SharedPreferences preferences = context.getSharedPreferences("zenvelix_remote_so", Context.MODE_PRIVATE);
        // Empty on the first run, which only records the current version and keeps any config
        // file.
        String version = preferences.getString("app_version", "");//previous
        String appVersion = Utils.GetAppVersion(context);
        if (version == null || TextUtils.isEmpty(version)) {
            preferences.edit().putString("app_version", appVersion).apply();
        } else {
            int result = FileUtils.compareVersion(version, appVersion);
            //delete the previous config file when the app version is newer
            if (result < 0) {
                UniApi.getLogger().d("ZenvelixSo-Init", "new install, remove previous config file");
                preferences.edit().putString("app_version", appVersion).apply();
                FileUtils.deleteConfigFile();
            }
        }
        // Queued only after the version check, so a config file deleted on upgrade is already gone
        // when this task runs.
        GlobalExecutorService.getInstance().execute(new ZenvelixSoWork(""));
        String[] groupName = {"zenvelix_so_android_sync"};
        OrangeConfig.getInstance().registerListener(groupName, new OConfigListener() {
                    @Override
                    public void onConfigUpdate(String groupName, Map<String, String> stringStringMap) {
                        UniApi.getLogger().d("ZenvelixSo-Init", "config update");
                        String configVal = OrangeConfig.getInstance().getCustomConfig(groupName, "");
                        if (!TextUtils.isEmpty(configVal)) {
                            SoConfig newConfig = JSON.parseObject(configVal, SoConfig.class);
                            SoConfig oldConfig = SoConfigContainer.getInstance().getSoConfig();
                            UniApi.getLogger().d("ZenvelixSo-Init", new StringBuilder("need persist: ").append(newConfig.version).append(" <> ").append(oldConfig.version).toString());
                            // Only a strictly newer version is persisted and processed; for
                            // example, "2" against "2" is ignored.
                            if (FileUtils.compareVersion(newConfig.version, oldConfig.version) > 0) {
                                //make sure config content persist
                                FileUtils.writeConfigFile(configVal);
                                GlobalExecutorService.getInstance().execute(new ZenvelixSoWork(configVal));
                            }
                        }
                    }
                }
                , false);
    }
}
