/*
 * Robolectric routes MMKV calls here. mmkvWithID creates an MMKV through its long-taking
 * constructor and binds the new shadow to the STORES map for "rootPath/mmapID", so instances
 * opened with the same pair share values. Each encode writes to that map through put. Each decode
 * reads through get, which returns the caller's default when the key is absent. reset is the
 * @Resetter that Robolectric calls between tests, and it drops every store.
 */
package com.zenvelix.fast;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part for MMKV, the key-value store under ZenvelixKV: MMKV keeps its values in a native library that the
 * JVM host lacks, so here each store (root path and id) holds them in a map for the life of the test's process.
 * Registered in robolectric.properties; only the calls that ZenvelixMMKV makes are answered.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Keyed by root path, a slash and the id. Every access locks on this map itself.
     */
    private static final Map<String, Map<String, Object>> STORES = new HashMap<>();

    /**
     * Starts as an empty map of its own; mmkvWithID replaces it with the shared map for its key,
     * so an MMKV made any other way keeps its private map.
     */
    private Map<String, Object> values = new HashMap<>();

    @Implementation
    protected static String initialize(Context context, String rootDir, MMKV.LibLoader loader, MMKVLogLevel logLevel,
            MMKVHandler handler) {
        // Returns the root dir unchanged; the loader, log level and handler are ignored.
        return rootDir;
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID, String rootPath) {
        // Creates the MMKV through the constructor that takes a long, passing 0, and then fetches
        // the shadow bound to it.
        MMKV mmkv = ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, 0L));
        ShadowMMKV shadow = Shadow.extract(mmkv);
        synchronized (STORES) {
            // The first open of a root and id creates the map. Later opens of the same pair, for
            // example "/r" and "a" twice, receive that same map and so see each other's values.
            shadow.values = STORES.computeIfAbsent(rootPath + "/" + mmapID, id -> new HashMap<>());
        }
        return mmkv;
    }

    private boolean put(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
        return true;
    }

    /**
     * The cast is unchecked, so decoding a key as a different type from the one it was encoded
     * with throws ClassCastException in the caller.
     */
    @SuppressWarnings("unchecked")
    private <T> T get(String key, T defaultValue) {
        synchronized (values) {
            // Uses containsKey rather than a null check, so a key stored with a null value returns
            // null instead of the default.
            return values.containsKey(key) ? (T) values.get(key) : defaultValue;
        }
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, String value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, byte[] value) {
        // Stores a copy, so later changes to the caller's array do not alter the stored value.
        return put(key, value == null ? null : value.clone());
    }

    @Implementation
    protected boolean decodeBool(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected long decodeLong(String key, long defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected byte[] decodeBytes(String key, byte[] defaultValue) {
        // Returns the stored array itself, not a copy.
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean containsKey(String key) {
        synchronized (values) {
            return values.containsKey(key);
        }
    }

    @Implementation
    protected void removeValueForKey(String key) {
        synchronized (values) {
            values.remove(key);
        }
    }

    @Implementation
    protected String[] allKeys() {
        synchronized (values) {
            return values.keySet().toArray(new String[0]);
        }
    }

    @Implementation
    protected long totalSize() {
        synchronized (values) {
            // Counts entries, not bytes: a store holding three keys reports 3.
            return values.size();
        }
    }

    @Implementation
    protected void clearAll() {
        synchronized (values) {
            values.clear();
        }
    }

    /**
     * Nothing to compact in a map, so this does nothing.
     */
    @Implementation
    protected void trim() {
    }

    /**
     * Clearing STORES means the next mmkvWithID for any root and id starts from an empty map.
     */
    @Resetter
    public static void reset() {
        synchronized (STORES) {
            STORES.clear();
        }
    }
}
