/*
 * Answers media config lookups with fixed values: URL caching switched on, a fixed black-list
 * string and one cache rule. Any other config name gets the caller's default. PreVideoCacheManager
 * installs this adapter in MediaAdapteManager when it is constructed.
 */
package com.taobao.trip.multimedia.fliggyplayer.predownload;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.adapter.ConfigAdapter;

public class ZenvelixConfigAdapter implements ConfigAdapter {
    private static transient ISurgeon $surgeonFlag;

    public String getConfig(String configGroup, String configName, String defaultValue) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, configGroup, configName, defaultValue});
        }
        // configGroup is never read; configName alone picks the answer.
        if ("videoUrlCacheEnable".equals(configName)) {
            return "true";
        }
        if ("videoUrlCacheBlackList".equals(configName)) {
            return "{'fliggy_dx_video'}";
        }
        if (!"videoUrlCacheConfig".equals(configName)) {
            return defaultValue;
        }
        // Builds a one-element fastjson array on each call; its rule applies to business "*", sets
        // checkMp4 and cacheKeyMode to 1 and gives an empty ignoreParams list.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("business", "*");
        jsonObject.put("checkMp4", (Object) 1);
        jsonObject.put("cacheKeyMode", (Object) 1);
        jsonObject.put("ignoreParams", (Object) new JSONArray());
        jsonArray.add(jsonObject);
        return jsonArray.toJSONString();
    }
}
