// Stand-in for the update SDK (com.taobao.update.datasource.local): the update info kept per source; it hands back what was saved.
package com.taobao.update.datasource.local;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateLocalDataStore {
    private static final Map<String, UpdateLocalDataStore> STORES = new ConcurrentHashMap<>();

    private volatile UpdateInfo info;

    public static UpdateLocalDataStore forSource(String sourceId) {
        return STORES.computeIfAbsent(String.valueOf(sourceId), s -> new UpdateLocalDataStore());
    }

    public UpdateInfo load() {
        return info;
    }

    public void save(UpdateInfo info) {
        this.info = info;
    }
}
