/*
 * Keeps one EngineContext per string key in a static concurrent map, creating it on first lookup
 * and tearing it down on destroy. The Object overloads turn any key into its toString() text, so
 * objects with equal strings share a context; null or empty keys are ignored, and lookups with
 * them return null.
 */
package com.taobao.android.detail.datasdk.context;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class EngineContextManager {


    private static ConcurrentHashMap<String,EngineContext> instances = new ConcurrentHashMap<String, EngineContext>();

    public static void destroy(String key) {
        if(TextUtils.isEmpty(key)) {
            return;
        }
        // The context's own destroy runs before removal, so a later getInstance with this key
        // builds a fresh one.
        if(instances.containsKey(key)){
            instances.get(key).destroy();
            instances.remove(key);
        }
    }

    public static EngineContext getInstance(String key) {
        if(TextUtils.isEmpty(key)) {
            return null;
        }

        if(instances.containsKey(key)){
            return instances.get(key);
        }else{
            EngineContext instance = new EngineContext();
            instances.put(key, instance);
            return instance;
        }
    }

    public static String getKey(Object key) {
        return key.toString();
    }

    public static void destroy(Object key) {
        if(key == null){
            return ;
        }
        destroy(getKey(key));
    }

    public static EngineContext getInstance(Object key) {
        if(key == null){
            return null;
        }
        return getInstance(getKey(key));
    }
}
