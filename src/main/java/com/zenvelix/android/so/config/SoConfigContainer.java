/*
 * Keeps one shared, lazily loaded library config and looks up entries in it. getConfigItem,
 * getSoConfig and getConfigItems() call loadConfig on first use. loadConfig reads the stored
 * config file and the bundled asset config and keeps whichever has the newer version.
 * getConfigItems(json) instead replaces the shared config with one parsed from the given JSON.
 * getMostCompatItem then picks one build of an entry for the device's CPU ABI.
 */
package com.zenvelix.android.so.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenvelix.android.so.ZenvelixSoContext;
import com.zenvelix.android.so.util.CpuType;
import com.zenvelix.android.so.util.FileUtils;
import com.zenvelix.android.so.util.SoUtils;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class SoConfigContainer {
    private static class Container {
        public static SoConfigContainer configContainer = new SoConfigContainer();
    }

    public static SoConfigContainer getInstance() {
        return Container.configContainer;
    }

    /**
     * Matches names case-insensitively and returns the first match, or null if no config could be
     * loaded or it has no soList.
     */
    public SoConfigItem getConfigItem(String name) {
        if (config == null) {
            loadConfig();
        }
        if (config != null && config.soList != null) {
            for (SoConfigItem item : config.soList) {
                if (item.name.equalsIgnoreCase(name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Parsing overwrites the shared config, so later getters use this JSON and do not read the
     * files. Empty input returns null and leaves config unchanged.
     */
    public List<SoConfigItem> getConfigItems(String json) {
        if (TextUtils.isEmpty(json)) {

            return null;
        }
        parseConfig(json);
        if (config != null) {
            return config.soList;
        }
        return null;
    }

    /**
     * Empty input is ignored, so an empty asset file leaves config null and the next getter tries
     * loading again.
     */
    private void parseConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            config = JSON.parseObject(json, SoConfig.class);
        }
    }

    /**
     * Null until the first load or parse; once set, the getters no longer call loadConfig.
     */
    private SoConfig config;

    public SoConfig getSoConfig() {
        if (config == null) {
            loadConfig();
        }
        return config;
    }

    public List<SoConfigItem> getConfigItems() {
        if (config == null) {
            loadConfig();
        }
        if (config != null) {
            return config.soList;
        }
        return null;
    }

    // Uses the stored config only when its version is newer than the bundled asset config.
    private void loadConfig() {
        String json = FileUtils.readConfigFile();
        if (TextUtils.isEmpty(json)) {
            UniApi.c().d("ZenvelixSo-Container", "use asset config");
            parseConfig(FileUtils.readAssetConfigFile());
        } else {
            String assetJson = FileUtils.readAssetConfigFile();
            SoConfig cfg = JSON.parseObject(json, SoConfig.class);
            SoConfig assetCfg = JSON.parseObject(assetJson, SoConfig.class);
            UniApi.c().d("ZenvelixSo-Container", "v1: " + cfg.version + " v2: " + assetCfg.version);
            // A tie goes to the asset config; equal versions use the asset, and only a strictly
            // newer stored version wins.
            if (FileUtils.compareVersion(cfg.version, assetCfg.version) > 0) {
                UniApi.c().d("ZenvelixSo-Container", "use config");
                config = cfg;
            } else {
                UniApi.c().d("ZenvelixSo-Container", "use asset");
                config = assetCfg;
            }
        }
    }

    /**
     * Preference order: on a device that is not 64-bit ART, the first armeabi-v7a build; then a
     * build matching CpuType.cpuType(); then arm64-v8a or armeabi-v7a depending on isCPUInfo64;
     * else the first build. cpu is matched by substring, so one entry may list several ABIs.
     */
    public SoConfigItem.SoItem getMostCompatItem(SoConfigItem item) {
        if (!SoUtils.isART64(ZenvelixSoContext.getContext())) {
            for (SoConfigItem.SoItem so : item.so) {
                if (so.cpu.contains("armeabi-v7a")) {
                    return so;
                }
            }
        }
        String cpuType=CpuType.cpuType();
        for (SoConfigItem.SoItem so : item.so) {
            if (so.cpu.contains(cpuType)) {
                return so;
            }
        }
        String cpuString = "armeabi-v7a";
        if (CpuType.isCPUInfo64()) {
            cpuString = "arm64-v8a";
        }
        for (SoConfigItem.SoItem so : item.so) {
            if (so.cpu.contains(cpuString)) {
                return so;
            }
        }
        // Requires a non-empty so list; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return item.so.get(0);
    }
}
