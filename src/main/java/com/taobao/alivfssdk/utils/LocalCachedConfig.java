/*
 * Serves string config values per namespace from an in-memory map, filled on the first lookup from
 * a JSON file named after the namespace under baseDir. A missing or unreadable file gives an empty
 * map. After that first load, the instance hands itself and the namespace to OrangeConfig as the
 * listener. onConfigUpdate writes the latest config for a namespace back to its file, so a later
 * process starts from it. The file is read only the first time a namespace is looked up in a
 * process.
 */
package com.taobao.alivfssdk.utils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.StringAppender3;

public class LocalCachedConfig implements OConfigListener {

    private final ConcurrentHashMap<String, Map<String, String>> configCache;
    private String baseDir;
    private static LocalCachedConfig instance = null;

    private LocalCachedConfig() {
        this.configCache = new ConcurrentHashMap<>();
    }

    /**
     * The old file is deleted first and the JSON is then written in full; a null config is stored
     * as "{}". Any exception returns false instead of throwing.
     */
    private boolean saveToFile(String namespace, Map<String, String> config) {
        File file = new File(this.getFilePath(namespace));
        if (file.exists()) {
            file.delete();
        }
        String configString = JSON.toJSONString(config != null ? config : new HashMap<>());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(this.getFilePath(namespace)));
            writer.write(configString);
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Lazily creates the shared instance, checking again inside the class lock so that two racing
     * first calls build only one.
     */
    public static LocalCachedConfig getInstance() {
        if (instance == null) {
            synchronized (LocalCachedConfig.class) {
                if (instance == null) {
                    instance = new LocalCachedConfig();
                }
            }
        }
        return instance;
    }

    private String getFilePath(String namespace) {
        // setBaseDir must be called before any lookup or save, because every file path starts from
        // baseDir.
        return StringAppender3.appendThreeReturn(new StringBuilder(), this.baseDir, "/cached_config_0_", namespace);
    }

    public String getValue(String namespace, String key) {
        if (!this.configCache.containsKey(namespace)) {
            Map<String, String> config = null;
            File file = new File(this.getFilePath(namespace));
            if (!file.exists()) {
                config = new HashMap<>();
            } else {
                BufferedReader reader = null;
                try {
                    StringBuilder builder = new StringBuilder();
                    reader = new BufferedReader(new FileReader(file));
                    String line;
                    // Lines are joined without separators, which suits the single-line JSON that
                    // saveToFile writes.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    config = (Map<String, String>)JSON.parse(builder.toString());
                } catch (Exception e) {
                    config = null;
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                    }
                }
                // A parse failure and a missing file both end up as an empty map that stays
                // cached. A bad file is therefore not read again in this process, and the
                // ConcurrentHashMap never receives a null value.
                if (config == null) {
                    config = new HashMap<>();
                }
            }
            this.configCache.put(namespace, config);
            OrangeConfig.d().g(new String[]{namespace}, this, false);
            OrangeConfig.d().a(namespace, key, "");
            return config.get(key);
        } else {
            Map<String, String> config = this.configCache.get(namespace);
            return (config != null) ? config.get(key) : null;
        }
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> config) {
        // The config argument is not used. The map fetched from OrangeConfig for the namespace is
        // persisted instead, and any failure is swallowed. The in-memory map is left as it is.
        Map<String, String> newConfig = OrangeConfig.d().b(namespace);
        try {
            this.saveToFile(namespace, newConfig);
        } catch (Throwable t) {
        }
    }

}
