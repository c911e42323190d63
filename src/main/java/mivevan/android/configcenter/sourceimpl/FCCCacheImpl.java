/*
 * Reads config from the local shared-preferences cache. getValue returns the cached string as
 * stored. getConfigs treats the string cached under a namespace as a JSON object and flattens its
 * top-level entries into a string map. It logs the elapsed uptime in milliseconds on every return
 * path.
 */
package mivevan.android.configcenter.sourceimpl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.configcenter.cache.FCCCacheSharedPreferences;
import mivevan.android.configcenter.source.FCCSource;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 本地缓存获取实现类
 */

public class FCCCacheImpl implements FCCSource {

    @Override
    public String getValue(String s) {
        return FCCCacheSharedPreferences.getString(s);
    }

    @Override
    public Map<String, String> getConfigs(String s) {
        long timeStart = SystemClock.uptimeMillis();
        String configStr = FCCCacheSharedPreferences.getString(s);
        // A missing entry, null or empty, yields null rather than an empty map.
        if (TextUtils.isEmpty(configStr)) {
            UniApi.getLogger().d("FCCCacheImpl","耗时="+(SystemClock.uptimeMillis() - timeStart));
            return null;
        }

        JSONObject json = null;
        // A parse failure is logged and leaves json null, so that case also ends in null, as does
        // an empty object.
        try {
            json = JSON.parseObject(configStr);
        } catch (Exception exception) {
            UniApi.getLogger().e("FCCCacheImpl",exception);
        }
        if (json != null && !json.isEmpty() ) {
            HashMap<String, String> configs = new HashMap<>();
            // Each value is read back as a string, so {"a":1,"b":true} becomes a="1" and b="true".
            for (String jsonKey : json.keySet()) {
                String jsonValue = json.getString(jsonKey);
                configs.put(jsonKey, jsonValue);
            }
            UniApi.getLogger().d("FCCCacheImpl","耗时="+(SystemClock.uptimeMillis() - timeStart));
            return configs;
        }

        UniApi.getLogger().d("FCCCacheImpl","耗时="+(SystemClock.uptimeMillis() - timeStart));
        return null;
    }

}
