// Stand-in for the wswitch config SDK (com.taobao.wswitch.business): the in-memory store of config groups; it keeps what is set and hands it back.
package com.taobao.wswitch.business;

import android.content.Context;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigContainer {
    private static final ConfigContainer INSTANCE = new ConfigContainer();

    public Context mGlobalContext;
    public boolean mIsPrd;
    private String mAppKey;
    private final Map<String, ValidConfig> configs = new ConcurrentHashMap<>();
    private final Map<String, ValidConfig> persisted = new ConcurrentHashMap<>();

    public static ConfigContainer getInstance() {
        return INSTANCE;
    }

    public String getmAppKey() {
        return mAppKey;
    }

    public ValidConfig getValidConfigByGroupName(String groupName) {
        return groupName == null ? null : configs.get(groupName);
    }

    /** The group as a plain config: each key with its value in force now. */
    public Config getConfigByGroupName(String groupName) {
        ValidConfig valid = getValidConfigByGroupName(groupName);
        if (valid == null) {
            return null;
        }
        Map<String, String> data = new HashMap<>();
        if (valid.getKcfgWithTimerMap() != null) {
            for (Map.Entry<String, ValidConfigUnit> unit : valid.getKcfgWithTimerMap().entrySet()) {
                data.put(unit.getKey(), unit.getValue() == null ? null : unit.getValue().selectValidValue());
            }
        }
        return new Config(valid.getId(), valid.getConfigName(), data, valid.getRefer(), valid.getVersion(), valid.getStatus());
    }

    public void setConfigs(Map<String, ValidConfig> newConfigs) {
        if (newConfigs != null) {
            configs.putAll(newConfigs);
        }
    }

    /** Keeps the groups as saved; the stand-in holds them in memory. */
    public void saveConfigs2disk(Map<String, ValidConfig> toSave) {
        if (toSave != null) {
            persisted.putAll(toSave);
        }
    }

    /** The groups that are new or carry another version than the one held. */
    public Map<String, ValidConfig> getUpdatedConfigs(Map<String, ValidConfig> newConfigs) {
        Map<String, ValidConfig> updated = new HashMap<>();
        if (newConfigs == null) {
            return updated;
        }
        for (Map.Entry<String, ValidConfig> entry : newConfigs.entrySet()) {
            ValidConfig held = configs.get(entry.getKey());
            if (entry.getValue() != null && (held == null || held.getVersion() != entry.getValue().getVersion())) {
                updated.put(entry.getKey(), entry.getValue());
            }
        }
        return updated;
    }
}
