/*
 * Holds a configuration whose values are kept as ValidConfigUnit entries per key, each choosing
 * between a normal and a restore value by the current time. getValueByKey resolves one key, and
 * selectAllValues resolves every key into a plain map. Metadata such as id, refer, version and
 * status is stored alongside. equals and hashCode are not overridden, so instances compare by
 * identity.
 */
package com.taobao.wswitch.model;

import com.taobao.wswitch.api.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 其中的kConfig的数据都是校正时间之后的正确数据。
 * 
 */
public class ValidConfig {

    private Long                        id;
    private String                      configName;
    /**
     * Not a constructor parameter; it stays null until setSyncPeriod is called, and toString does
     * not print it.
     */
    private Long                        syncPeriod;
    private Map<String, ValidConfigUnit> kcfgWithTimerMap; // 其中的kConfig的数据都是校正时间之后的正确数据。
    private String                      refer;
    private long                        version;
    private int                         status;
    private long                        lastUpdateTime; // 记录该ValidConfig上次更新的时间。

    public ValidConfig() {

    }

    public ValidConfig(Long id, String configName, Map<String, ValidConfigUnit> kcfgWithTimerMap, String refer,
                       long version, int status) {
        this.id = id;
        this.configName = configName;

        this.kcfgWithTimerMap = kcfgWithTimerMap;
        this.refer = refer;
        this.version = version;
        this.status = status;
        // Set only by this constructor; the no-arg form leaves it at 0.
        lastUpdateTime = System.currentTimeMillis();
    }

    public String getConfigName() {
        return configName;
    }

    public Long getId() {
        return id;
    }

    public Map<String, ValidConfigUnit> getKcfgWithTimerMap() {
        return kcfgWithTimerMap;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getRefer() {
        return refer;
    }

    public int getStatus() {
        return status;
    }

    public Long getSyncPeriod() {
        return syncPeriod;
    }

    /**
     * 根据时间从kConfig中选择一个key的值
     */
    public String getValueByKey(String key) {
        // A key is blank as judged by StringUtils.isBlank.
        if (StringUtils.isBlank(key) || kcfgWithTimerMap == null) {
            return null;
        }
        ValidConfigUnit validConfigUint = kcfgWithTimerMap.get(key);
        if (null == validConfigUint) {
            return null;
        }
        // For example, a unit with value "a", restoreValue "b" and window 1000 to 2000 returns "b"
        // when read at time 3000.
        return validConfigUint.selectValidValue();
    }

    public long getVersion() {
        return version;
    }

    /**
     * 根据时间对kConfig中key值的唯一选择。对外的重要方法，这里选择了时间的正确数据。
     */
    public Map<String, String> selectAllValues() {
        // A new map is built on each call, so callers may modify it without touching
        // kcfgWithTimerMap. An absent or empty source gives an empty map, never null.
        Map<String, String> resultMap = new HashMap<String, String>();
        if (kcfgWithTimerMap == null || kcfgWithTimerMap.isEmpty()) {
            return resultMap;
        }
        for (Entry<String, ValidConfigUnit> entry : kcfgWithTimerMap.entrySet()) {
            ValidConfigUnit configWithTimerUnit = entry.getValue();
            if (null == configWithTimerUnit) {
                continue;
            }
            // Time selection happens per key at the moment of this call. A unit outside its window
            // whose restoreValue is null or blank drops its key from the result rather than
            // mapping it to null.
            String value = configWithTimerUnit.selectValidValue();
            if (StringUtils.isBlank(value)) {
                continue;
            }
            String key = entry.getKey();
            // Blank keys are skipped even when their value is usable.
            if (StringUtils.isBlank(key)) {
                continue;
            }
            resultMap.put(key, value);
        }
        return resultMap;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKcfgWithTimerMap(Map<String, ValidConfigUnit> kcfgWithTimerMap) {
        this.kcfgWithTimerMap = kcfgWithTimerMap;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncPeriod(Long syncPeriod) {
        this.syncPeriod = syncPeriod;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ValidConfig [id=").append(id).append(", configName=").append(configName)
            .append(", kCfgWithTimerMap=").append(kcfgWithTimerMap).append(", refer=").append(refer)
            .append(", version=").append(version).append(", status=").append(status).append(", lastUpdateTime=")
            .append(lastUpdateTime).append("]").toString();
    }
}
