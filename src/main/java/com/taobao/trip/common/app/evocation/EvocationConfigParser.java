/*
 * Turns an incoming evocation parameter object into an EvocationConfig, or null when it is
 * rejected. tryParse reads four string fields and accepts the result when both getDestUrl() and
 * getBackUrl() are non-empty. It then fills a missing name or icon from a table keyed by package
 * name. That table is built on the first accepted call from the bundled
 * supported_evocation_schemas.json asset, overlaid with entries from the orange config key, and
 * kept in configMap for every later call. Each step first checks $surgeonFlag and, when it
 * supports that step's id, uses whatever surgeon$dispatch returns instead of the local code.
 */
package com.taobao.trip.common.app.evocation;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.common.update.AssetUtil;

import app.util.PreferenceWriter;
import app.util.StringPair;
import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.uniapi.UniApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvocationConfigParser {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Package name to supported config. It stays null until the first accepted tryParse builds it
     * and is assigned nowhere else, so later orange updates do not change this instance's table.
     */
    private HashMap<String, EvocationConfig> configMap;

    EvocationConfigParser() {
    }

    /**
     * @param param 唤起参数
     * @return 配置
     */
    @SuppressWarnings("unchecked")
    EvocationConfig tryParse(JSONObject param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (EvocationConfig) surgeon.surgeon$dispatch("1", new Object[]{this, param});
        }
        UniApi.c().d("EvocationHandler", "parse params: " + param.toJSONString());
        surgeon = $surgeonFlag;
        String scheme = InstrumentAPI.support(surgeon, "6")
                ? (String) surgeon.surgeon$dispatch("6", new Object[]{param})
                : param.getString("scheme");
        surgeon = $surgeonFlag;
        String appName = InstrumentAPI.support(surgeon, "7")
                ? (String) surgeon.surgeon$dispatch("7", new Object[]{param})
                : param.getString("app_name");
        surgeon = $surgeonFlag;
        String destUrl = InstrumentAPI.support(surgeon, "8")
                ? (String) surgeon.surgeon$dispatch("8", new Object[]{param})
                : param.getString("url");
        surgeon = $surgeonFlag;
        String source = InstrumentAPI.support(surgeon, "9")
                ? (String) surgeon.surgeon$dispatch("9", new Object[]{param})
                : param.getString("source");
        EvocationConfig config = new EvocationConfig(scheme, null, appName, destUrl, null, source);
        boolean accepted = false;
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            accepted = (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, config});
        } else if (!(TextUtils.isEmpty(config.getDestUrl()) || TextUtils.isEmpty(config.getBackUrl()))) {
            // The asset read, listener registration and cache parse below run only while configMap
            // is null, which means on the first accepted call.
            if (configMap == null) {
                HashMap<String, EvocationConfig> localConfigMap;
                surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    localConfigMap = (HashMap<String, EvocationConfig>) surgeon.surgeon$dispatch("3", new Object[0]);
                } else {
                    List<EvocationConfig> dbConfig;
                    surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        dbConfig = (List<EvocationConfig>) surgeon.surgeon$dispatch("4", new Object[0]);
                    } else {
                        String assetFileContent = FileUtil.j(AssetUtil.getInputStream("supported_evocation_schemas.json"));
                        // An empty asset gives an empty list. Unlike the orange cache below, a
                        // parse failure here is not caught and leaves tryParse with the exception.
                        if (TextUtils.isEmpty(assetFileContent)) {
                            dbConfig = Collections.emptyList();
                        } else {
                            dbConfig = JSON.parseArray(assetFileContent, EvocationConfig.class);
                        }
                    }

                    List<EvocationConfig> orangeConfig;
                    surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "5")) {
                        orangeConfig = (List<EvocationConfig>) surgeon.surgeon$dispatch("5", new Object[0]);
                    } else {
                        orangeConfig = Collections.emptyList();
                        final String key = "zenvelix_android_evocation_config";
                        final SharedPreferences preferences = FSharedPreferences.b("evocation_handler");
                        // 配置更新时写入本地缓存
                        OConfigListener listener = new OConfigListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onConfigUpdate(String s, Map<String, String> map) {
                                ISurgeon listenerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(listenerSurgeon, "1")) {
                                    listenerSurgeon.surgeon$dispatch("1", new Object[]{this, s, map});
                                    return;
                                }
                                String json = OrangeConfig.d().c(key, "");

                                if (preferences == null) {
                                    return;
                                }
                                PreferenceWriter.putStringSync(preferences, key, json);
                            }
                        };
                        OrangeConfig.d().g(new String[]{key}, listener, true);
                        // The stored preferences copy is tried first, then OrangeConfig.d().c(key,
                        // "") if that copy is empty. If both are empty, orangeConfig stays the
                        // empty list.
                        String cache = "";
                        if (preferences != null) {
                            cache = preferences.getString(key, "");
                        }
                        if (TextUtils.isEmpty(cache)) {
                            cache = OrangeConfig.d().c(key, "");
                        }
                        if (!TextUtils.isEmpty(cache)) {
                            // Malformed cached JSON is swallowed and orangeConfig keeps the empty
                            // list, so the table then holds only asset entries.
                            try {
                                orangeConfig = JSON.parseArray(cache, EvocationConfig.class);
                            } catch (Exception ignore) {
                            }
                        }
                    }

                    localConfigMap = new HashMap<>();
                    for (EvocationConfig item : dbConfig) {
                        if (item == null) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(item.getIconUrl())) {
                            item.setIconUrl(StringPair.concatPair("asset://", item.getIconUrl()));
                        }
                        localConfigMap.put(item.getPackageName(), item);
                    }

                    // Orange entries are put after asset entries, so on a shared package name the
                    // orange one replaces it: asset {A, name X} then orange {A, name Y} leaves Y
                    // under A. Null items are skipped in both loops.
                    for (EvocationConfig item : orangeConfig) {
                        if (item == null) {
                            continue;
                        }
                        localConfigMap.put(item.getPackageName(), item);
                    }
                }

                configMap = localConfigMap;
            }

            // Only empty fields of the incoming config are filled, so a name or icon URL already
            // present in the parameter wins over the table.
            EvocationConfig supportedConfig = configMap.get(config.getPackageName());
            if (supportedConfig != null) {
                if (TextUtils.isEmpty(config.getName())) {
                    config.setName(supportedConfig.getName());
                }
                if (TextUtils.isEmpty(config.getIconUrl())) {
                    config.setIconUrl(supportedConfig.getIconUrl());
                }
            }
            accepted = true;
        }
        // null tells the caller the parameter was rejected.
        return accepted ? config : null;
    }

}
