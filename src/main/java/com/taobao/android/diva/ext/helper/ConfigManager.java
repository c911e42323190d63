/*
 * Decides from remote configuration whether the panorama feature may run for a tag on this device,
 * and whether a download may start. Per-tag JSON strings are parsed into ConfigModel objects and
 * kept in a map that is rebuilt when the update listener reports the panorama group. The map
 * reference is swapped on the main thread. checkPanoramaConfig falls back to a direct per-tag read
 * when its tag is not in the map. An IDownloadStrategy passed to setDownloadStrategy replaces the
 * built-in network rule.
 */
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.monitor.NetworkSpeed;

import anetwork.channel.monitor.Monitor;

import com.alibaba.fastjson.JSON;
import com.taobao.android.diva.ext.adapter.IDownloadStrategy;
import com.taobao.android.diva.ext.model.ConfigModel;
import com.taobao.android.diva.ext.utils.HardwareUtils;
import com.taobao.android.diva.player.utils.NetworkUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.InfoConcatLogger;

/**
 * orange配置项管理
 * <ul>
 * <li>全景是否打开,分端控制</li>
 * <li>降级模块控制</li>
 * </ul>
 */
public class ConfigManager {

    private static final String PANORAMA_GROUP_NAME = "panorama_Android";
    /**
     * Maps a tag to its parsed model and starts empty, so until the first update every check uses
     * the direct read. It is replaced as a whole, not edited in place.
     */
    private static HashMap<String, ConfigModel> sPanoramaConfigMap = new HashMap<String, ConfigModel>();

    /**
     * Handler on the main looper, used only to assign the rebuilt map.
     */
    private static Handler sUIHandler = new Handler(Looper.getMainLooper());
    private static IDownloadStrategy sDownloadStrategy;

    static {

        String[] channels = new String[] { PANORAMA_GROUP_NAME };

        // Runs once on first use of the class; the listener reacts only to the panorama group
        // name.
        OrangeConfig.d().h(channels, new OrangeConfigListener() {

            @Override
            public void onConfigUpdate(String s) {
                if (PANORAMA_GROUP_NAME.equals(s)) {
                    updatePanoramaConfigMap();
                    InfoConcatLogger.logInfo("[ConfigManager onConfigUpdate] group update: ", s, "PANORAMA");
                }
            }
        });
    }

    /**
     * An installed strategy decides alone. Otherwise a slow measured speed blocks the download,
     * and after that only WiFi, 3G or 4G allow it; for example, a 2G or unknown network type
     * returns false.
     */
    public static boolean canDownloadDiva(Context context) {
        if(sDownloadStrategy!=null){
            return sDownloadStrategy.canDownloadFile(context);
        }
        boolean canWork = true;
        NetworkSpeed speed = Monitor.getNetSpeed();
        if (NetworkSpeed.Slow == speed) {
            canWork = false;
            Log.i("DIVA_EXT", "[ConfigManager canDownloadDiva] network speed is slow, skip load.");
        } else {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
            if (NetworkUtils.NetworkType.NETWORK_WIFI == networkType || NetworkUtils.NetworkType.NETWORK_3G == networkType
                    || NetworkUtils.NetworkType.NETWORK_4G == networkType) {
                canWork = true;
            } else {
                canWork = false;
            }
        }
        return canWork;
    }



    /**
     * Returns true (allowed) unless a rule blocks. Rules run in this order: degradeAll, device
     * blacklist, minimum OS, memory, CPU whitelist. The first rule that fails returns false.
     */
    public static boolean checkPanoramaConfig(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return true;
        }

        ConfigModel configModel = sPanoramaConfigMap.get(tag);
        if (configModel == null) {
            // The fallback uses the string the config library returns for this group and tag, with
            // an empty default. An empty result allows the feature.
            String config = OrangeConfig.d().a(PANORAMA_GROUP_NAME, tag, "");
            Log.i("DIVA_EXT", "[checkPanoramaConfig] get config: " + config);
            if (TextUtils.isEmpty(config)) {
                return true;
            }
            try {
                // A parse failure leaves the model null, which the check below treats as allowed.
                configModel = JSON.parseObject(config, ConfigModel.class);
            } catch (Throwable t) {
                // ignore
            }
        }

        if (configModel == null) {
            return true;
        }

        if (configModel.degradeAll) {
            return false;
        }

        // 设备黑名单
        String currentDevice = Build.MODEL;
        Log.i("DIVA_EXT", "[checkPanoramaConfig] device:" + currentDevice);
        if (!TextUtils.isEmpty(currentDevice)) {
            List<String> blackDeviceList = configModel.device;
            if (blackDeviceList != null && !blackDeviceList.isEmpty()) {
                for (String s : blackDeviceList) {
                    // Device entries must match Build.MODEL exactly, ignoring case; blank entries
                    // are skipped.
                    if (!TextUtils.isEmpty(s) && s.equalsIgnoreCase(currentDevice)) {
                        Log.w("DIVA_EXT", "[checkPanoramaConfig] block device:" + currentDevice);
                        return false;
                    }
                }
            }
        }

        // OS版本
        int currentOsVersion = Build.VERSION.SDK_INT;
        Log.i("DIVA_EXT", "[checkPanoramaConfig] check osVersion:" + currentOsVersion);
        // os is a minimum SDK level; with os 24, a device on SDK 23 is blocked.
        if (currentOsVersion < configModel.os) {
            Log.w("DIVA_EXT", "[checkPanoramaConfig] block os:" + currentOsVersion);
            return false;
        }

        // 硬件要求
        if (configModel.hardware != null) {
            long currentMemory = HardwareUtils.getTotalMemory();
            Log.i("DIVA_EXT", "[checkPanoramaConfig] check memory: " + currentMemory);
            // mem is multiplied by 1000 as a long before the comparison. For example, mem 3000
            // blocks when total memory is below 3000000. A total of zero or less skips the check.
            if (currentMemory > 0 && currentMemory < (configModel.hardware.mem) * 1000l) {
                Log.w("DIVA_EXT", "[checkPanoramaConfig] block mem:" + currentMemory);
                return false;
            }
        }

        String cpuName = HardwareUtils.getCpuName();
        List<String> whiteCpuList = configModel.whiteCpuList;
        // The whitelist applies only when both the CPU name and the list are non-empty; an absent
        // or empty list allows any CPU.
        if (!TextUtils.isEmpty(cpuName) && whiteCpuList != null && !whiteCpuList.isEmpty()) {
            // Spaces are removed and case is raised on both sides, then a substring test runs. For
            // example, the entry "sdm 845" becomes "SDM845", which is found in
            // "QUALCOMMTECHNOLOGIES,INCSDM845".
            cpuName = cpuName.replaceAll(" ", "").toUpperCase();
            Log.i("DIVA_EXT", "[checkPanoramaConfig] check cpuName: " + cpuName);

            boolean find = false;
            for (String whiteCpu : whiteCpuList) {
                if (TextUtils.isEmpty(whiteCpu)) {
                    continue;
                }

                whiteCpu = whiteCpu.replaceAll(" ", "").toUpperCase();
                if (cpuName.contains(whiteCpu)) {
                    find = true;
                    break;
                }
            }

            if (!find) {
                Log.w("DIVA_EXT", "[checkPanoramaConfig] block cpu:" + cpuName);
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a fresh map and drops entries whose key is empty or whose value fails to parse. If
     * the library returns nothing, an empty map is installed.
     */
    private static void updatePanoramaConfigMap() {
        Map<String, String> orangeConfigsMap = OrangeConfig.d().b(PANORAMA_GROUP_NAME);
        final HashMap<String, ConfigModel> configMap = new HashMap<String, ConfigModel>();
        if (orangeConfigsMap != null && !orangeConfigsMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = orangeConfigsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                ConfigModel model = null;
                try {
                    model = JSON.parseObject(value, ConfigModel.class);
                } catch (Throwable t) {
                    // ignore
                }
                if (!TextUtils.isEmpty(key) && model != null) {
                    configMap.put(key, model);
                }
            }
        }
        // Only the reference assignment is posted to the main thread; parsing happens on the
        // listener's thread.
        sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                sPanoramaConfigMap = configMap;
            }
        });
    }

    /**
     * Applies to all later canDownloadDiva calls; passing null restores the built-in rule.
     */
    public static void setDownloadStrategy(IDownloadStrategy downloadStrategy) {
        ConfigManager.sDownloadStrategy = downloadStrategy;
    }
}
