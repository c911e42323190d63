/*
 * A CacheStore that keeps nothing: writes, removes and clear are ignored, get hands back the
 * caller's default, and getAll returns null rather than an empty map, so callers must handle null.
 */
package com.anythink.core.common.cache;

import com.anythink.core.common.cache.CacheStore;

import java.util.Map;

public final class NoopCache implements CacheStore {

    //<editor-fold desc="core">

    @Override
    public final <V> void put(String key, V value) {
    }

    @Override
    public final <V> V get(String key, V defaultValue) {
        return defaultValue;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final <V> void put(String key, V value, int writeMode) {
    }

    @Override
    public final Map<String, Object> getAll() {
        return null;
    }

    @Override
    public final void remove(String key) {
    }

    //</editor-fold>

}
