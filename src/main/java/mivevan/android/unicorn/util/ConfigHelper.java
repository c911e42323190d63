package mivevan.android.unicorn.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.uniapi.UniApi;

/**
 * The web container's remote settings, in the "zenvelix_unicorn" config namespace. Lists are
 * JSON arrays of URL patterns (regexes, found anywhere in the URL). Degrade rules are a JSON
 * array of {"url": pattern, "fallback": url, "timeout": seconds}.
 */
public class ConfigHelper {

    public static final String NAMESPACE = "zenvelix_unicorn";

    public static String getString(String key, String defaultValue) {
        return UniApi.getConfigCenter().getString(NAMESPACE, key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return UniApi.getConfigCenter().getBoolean(NAMESPACE, key, defaultValue);
    }

    /** True when the value matches a pattern of the list under key; false for an empty value. */
    public static boolean checkList(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        JSONArray patterns = parseArray(getString(key, "[]"));
        for (int i = 0; i < patterns.size(); i++) {
            if (StringUtils.isMatch(value, patterns.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray parseArray(String json) {
        try {
            JSONArray array = JSON.parseArray(json);
            return array == null ? new JSONArray() : array;
        } catch (Exception e) {
            UniApi.getLogger().w("ConfigHelper", "not a JSON array: " + json);
            return new JSONArray();
        }
    }

    private static JSONObject findDegradeRule(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        JSONArray rules = parseArray(getString("degrade_config", "[]"));
        for (int i = 0; i < rules.size(); i++) {
            Object rule = rules.get(i);
            if (rule instanceof JSONObject && StringUtils.isMatch(url, ((JSONObject) rule).getString("url"))) {
                return (JSONObject) rule;
            }
        }
        return null;
    }

    /** The fallback page of the URL's degrade rule, or null when it has none. */
    public static String isDegradeUrl(String url) {
        JSONObject rule = findDegradeRule(url);
        return rule == null ? null : rule.getString("fallback");
    }

    /** Seconds a page may take before it degrades; 0 when the URL has no rule. */
    public static int getDegradeTimeout(String url) {
        JSONObject rule = findDegradeRule(url);
        return rule == null ? 0 : rule.getIntValue("timeout");
    }

    /** Pages that may only be continued after a warning when they fail. */
    public static boolean isRiskUrl(String url) {
        return checkList("risk_url_list", url);
    }

    /** Pages shown in the mixed native and web view. */
    public static boolean isMixView(String url) {
        return checkList("mixview_url_list", url);
    }
}
