/*
 * A JSONObject of bridge parameters that accepts two spellings of a key. When an exact lookup
 * misses, get retries with the key converted between camelCase and underscore form. The typed
 * getters all read through that get and then coerce the value: strings are parsed as JSON, and
 * other values are converted with fastjson's JSON and TypeUtils helpers.
 */
package mivevan.android.jsbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class Params extends JSONObject {
    private static transient ISurgeon $surgeonFlag;

    public Params(JSONObject parent) {
        super(parent);
    }

    /**
     * Each uppercase letter becomes "_" plus its lowercase form, so "pageUrl" gives "page_url"; a
     * leading capital yields a leading underscore, as "Url" gives "_url".
     */
    private String camelCaseToUnderscore(String param) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, param});
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < param.length(); i++) {
            char s = param.charAt(i);
            if (Character.isUpperCase(s)) {
                //如果是大写字符
                result.append("_");
                result.append(Character.toLowerCase(s));
            } else {
                result.append(s);
            }
        }
        return result.toString();
    }

    /**
     * Splits on "_" and upper-cases the first letter of each part once output is non-empty, so
     * "page_url" gives "pageUrl". Every part must be non-empty: one from "a__b" makes substring(0,
     * 1) throw.
     */
    private String underscoreToCamelCase(String param) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, param});
        }
        StringBuilder result = new StringBuilder();
        String[] strs = param.split("_");
        for (String str : strs) {
            // 第一个单词保持原样，其后单词的首字母大写
            result.append(result.length() > 0 ? str.substring(0, 1).toUpperCase() : str.substring(0, 1));
            result.append(str.substring(1));
        }
        return result.toString();
    }

    @Override
    public Object get(Object key) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, key});
        }
        // The exact key is checked first, so a key stored with a null value returns null without
        // trying the other spelling.
        if (containsKey(key)) {
            return super.get(key);
        } else {
            // Fall back to the key written in the other naming style
            String keyStr = key.toString();
            // indexOf > 0 needs an underscore after the first character: "user_id" becomes
            // "userId", whereas "_id" goes to camelCaseToUnderscore, which leaves it unchanged.
            return super.get(keyStr.indexOf("_") > 0 ? underscoreToCamelCase(keyStr) : camelCaseToUnderscore(keyStr));
        }
    }

    @Override
    public JSONArray getJSONArray(String key) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (JSONArray) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, key});
        }
        // A string under the key is parsed, so the text "[1,2]" yields a JSONArray; the cast
        // requires the parsed or converted value to be an array.
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        } else if (value instanceof String) {
            return (JSONArray) JSON.parse((String) value);
        } else {
            return (JSONArray) JSON.toJSON(value);
        }
    }

    @Override
    public JSONObject getJSONObject(String key) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (JSONObject) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, key});
        }
        // Same coercion as getJSONArray, but the result must be an object: a string such as
        // "{\"a\":1}" is parsed into a JSONObject.
        Object value = get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        } else if (value instanceof String) {
            return JSON.parseObject((String) value);
        } else {
            return (JSONObject) JSON.toJSON(value);
        }
    }

    @Override
    public <T> T getObject(String key, Class<T> clazz) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (T) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, key, clazz});
        }
        // Reads through the two-spelling get, so "pageUrl" also finds a value stored as "page_url"
        // before castToJavaBean converts it.
        Object value = this.get(key);
        return TypeUtils.castToJavaBean(value, clazz);
    }

    @Override
    public <T> T getObject(String key, Class<T> clazz, Feature... features) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (T) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, key, clazz, features});
        }
        Object value = this.get(key);
        // The mask starts from the default parser features and ORs in each requested feature's
        // bit, so callers can add features but cannot remove defaults.
        int mask = 0;
        mask |= JSON.DEFAULT_PARSER_FEATURE;
        for (Feature feature : features) {
            mask |= feature.mask;

        }
        return TypeUtils.cast(value, clazz, ParserConfig.getGlobalInstance(), mask);
    }

}
