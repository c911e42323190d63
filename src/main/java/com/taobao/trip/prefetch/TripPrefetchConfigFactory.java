/*
 * Finds the prefetch configuration string for the page an intent opens. provideConfig takes the
 * URI from the intent's http or https data or its url extra, drops the query to form a lookup key,
 * and reads the config from the FCache mtop section or the config center, chosen by a switch. A
 * JSON array config is narrowed to entries whose _prefetch_match_rule_ agrees with the URI's. A
 * JSON object config with parseQuery set yields one sub-config selected by a query parameter.
 * Errors during parsing are logged and give null.
 */
package com.taobao.trip.prefetch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.thunderbird.api.ConfigFactory;

import mivevan.android.fcache.FCache;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TripPrefetchConfigFactory implements ConfigFactory {
    /**
     * Instrumentation hook. Each method checks its own id and, if that id is supported, returns
     * the dispatch result instead of running its body.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String provideConfig(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[] { this, context, intent });
        }
        Uri uri = getUriFromIntent(intent);
        if (uri == null) {
            return null;
        }
        String uriWithoutQuery = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        UniApi.getLogger().d("MtopPrefetch", "get config for key: " + uriWithoutQuery);

        String config = getConfigByPage(uriWithoutQuery);
        // A second hook, id "3", can take over parsing using the config already fetched.
        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "3")) {
            return (String) surgeon3.surgeon$dispatch("3", new Object[] { this, config, uri });
        }
        try {
            if (!TextUtils.isEmpty(config)) {
                Object json = JSON.parse(config);
                if (json != null) {
                    // An array is filtered by match rule. Any other parsed value goes to
                    // parseQueryConfig, which returns null for non-objects.
                    if (isJSONArray(json))
                        return filterByMatchRule((JSONArray) json, uri);
                    else {
                        return parseQueryConfig(json, uri);
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("MtopPrefetch", e);
        }
        return null;
    }

    private String getConfigByPage(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[] { this, key });
        }
        // The switch defaults to "true", so FCache is the source unless the config center sets
        // another value. A missing level gives the empty string, which provideConfig treats as no
        // config.
        if (TextUtils.equals(UniApi.getConfigCenter().getString("wctrl_alitrip_android_1", "is_use_main_prefetch", "true"),"true")) {
            JSONObject configs = FCache.getConfigManager().getConfigs();
            if (configs == null) {
                return "";
            }
            JSONObject mtopConfigs = configs.getJSONObject("mtop");
            if (mtopConfigs == null) {
                return "";
            }
            String config = mtopConfigs.getString(key);
            return config != null ? config : "";
        } else {
            // Here the page key itself is the config-center key, with the empty string as its
            // default.
            return UniApi.getConfigCenter().getString("wctrl_alitrip_android_global_prefetch", key, "");
        }
    }

    private String filterByMatchRule(JSONArray array, Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[] { this, array, uri });
        }
        JSONArray filterList = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            try {
                JSONObject config = array.getJSONObject(i);
                String requestRule = uri.getQueryParameter("_prefetch_match_rule_");
                String configRule = config.getString("_prefetch_match_rule_");
                // An entry is kept when both rules are absent, or both are present and equal; one
                // present and one absent drops it. For example, a URI with rule a keeps entries
                // with rule a and drops entries with no rule.
                if (requestRule == null && configRule == null) {
                    filterList.add(config);
                }
                if (requestRule != null && configRule != null) {
                    if (TextUtils.equals(requestRule, configRule)) {
                        filterList.add(config);
                    }
                }
            } catch (Exception e) {
                // An element that throws, such as a null entry, is logged and skipped, and the
                // remaining elements are still checked.
                UniApi.getLogger().e("MtopPrefetch", e);
            }
        }
        // When no entry matches, "[]" is returned, not null.
        return filterList.toJSONString();
    }

    private Uri getUriFromIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Uri) surgeon.surgeon$dispatch("8", new Object[] { this, intent });
        }
        if (intent == null) {
            return null;
        }
        // http or https data wins. Other schemes or missing data fall back to the url extra, and
        // an empty or absent url gives null.
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            // This scheme comparison is case-sensitive, whereas TripPrefetcher compares schemes
            // ignoring case.
            if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                return uri;
            }
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String url = extras.getString("url");
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            } else {
                uri = null;
            }
        } else {
            uri = null;
        }
        return uri;
    }

    private boolean isJSONArray(Object json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[] { this, json })).booleanValue();
        }
        return json instanceof JSONArray;
    }

    private String parseQueryConfig(Object json, @NonNull Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[] { this, json, uri });
        }
        if (!(json instanceof JSONObject)) {
            return null;
        }
        JSONObject jsonObject = (JSONObject) json;
        // A missing parseQuery unboxes a null Boolean and throws. provideConfig catches it, logs
        // it and returns null.
        if (jsonObject.getBoolean("parseQuery")) {
            // id names the query parameter whose value picks a sub-config. For example,
            // {parseQuery:true,id:"t",configs:{a:{...}}} with ?t=a returns configs.a as a JSON
            // string.
            String queryKey = jsonObject.getString("id");
            if (TextUtils.isEmpty(queryKey)) {
                return null;
            }
            JSONObject configMap = jsonObject.getJSONObject("configs");
            if (configMap == null) {
                return null;
            }
            Map<String, String> queries = getQueries(uri);
            if (queries == null || queries.size() == 0) {
                return null;
            }
            String configName = queries.get(queryKey);
            if (TextUtils.isEmpty(configName)) {
                return null;
            }
            JSONObject configJson = configMap.getJSONObject(configName);
            if (configJson == null) {
                return null;
            }
            return configJson.toJSONString();
        }
        return null;
    }

    private Map<String, String> getQueries(@NonNull Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("7", new Object[] { this, uri });
        }
        // Each name maps to its first value. A URI without query parameters gives null rather than
        // an empty map.
        Set<String> queryKeys = uri.getQueryParameterNames();
        if (queryKeys == null || queryKeys.size() == 0) {
            return null;
        }
        Map<String, String> queryMap = new HashMap<String, String>(queryKeys.size());
        for (String queryKey : queryKeys) {
            queryMap.put(queryKey, uri.getQueryParameter(queryKey));
        }
        return queryMap;
    }
}
