/*
 * Looks up a template's JSON in a named cache, keyed by the template id and version.
 * getCachedTemplate builds the key first and returns null when the key, the cache or a JSON value
 * is missing.
 */
package com.alibaba.android.ultron.engine.template;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.IAVFSCache;

public class TemplateHelper {

    @Nullable
    public static JSONObject getCachedTemplate(@Nullable String cacheName, @Nullable TemplateInfo info) {
        String key = buildCacheKey(info);
        if (key == null) {
            return null;
        }
        IAVFSCache cache = AVFSCacheManager.e().a(cacheName).H();
        if (cache == null) {
            return null;
        }
        Object value = cache.N(key);
        // A value of any other type stored under the key counts as a miss.
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        } else {
            return null;
        }
    }


    @Nullable
    public static String buildCacheKey(@Nullable TemplateInfo info) {
        // getVersion returns "0" when no version is set, so id "cart" with no version gives the
        // key "cart_0". Only a null info or a null id yields no key.
        if (info != null && info.getTemplateId() != null && info.getVersion() != null) {
            return info.getTemplateId() + "_" + info.getVersion();
        }
        return null;
    }

    // The short names the callers use for buildCacheKey and getCachedTemplate.
    public static String b(@Nullable TemplateInfo info) {
        return buildCacheKey(info);
    }

    public static JSONObject a(@Nullable String cacheName, @Nullable TemplateInfo info) {
        return getCachedTemplate(cacheName, info);
    }
}
