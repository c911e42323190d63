/*
 * Copies entries once from a SharedPrefsCache into a PrefsCache, skipping global keys and keys the
 * target already holds. It then flags the target as migrated and clears the source. The started
 * field and the target's migrated flag together stop a second run.
 */
package com.anythink.core.common.cache;

import com.anythink.core.common.cache.CacheUtil2;

import java.util.Map;
import java.util.Set;

public final class CacheMigrator {

    private final PrefsCache target;

    private final SharedPrefsCache source;

    private boolean started;

    //<editor-fold desc="core">

    public CacheMigrator(PrefsCache target, SharedPrefsCache source) {
        this.target = target;
        this.source = source;
    }

    /**
     * Migrate cache data one-time.
     */
    public final void migrate() {
        // A run happens at most once per instance. started is set even when a store is null, so
        // such a migrator never retries.
        if (this.started || (this.target != null && this.target.isMigrated())) {
            return;
        }
        this.started = true;
        if (this.source == null || this.target == null) {
            return;
        }
        Map<String, Object> map = this.source.getAll();
        // An empty or unreadable source still marks the target, so later calls return early.
        if (map == null || map.isEmpty()) {
            this.target.markMigrated();
            return;
        }
        this.source.getFileName();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            CacheUtil2.getInstance();
            // Existing target values win: a key written to the target before migration is not
            // overwritten by the older source copy.
            if (!CacheUtil2.isGlobalKey(key) && !this.target.containsKey(key)) {
                Object value = map.get(key);
                this.target.put(key, value);
            }
        }
        // The source is cleared only after the migrated flag has been written.
        this.target.markMigrated();
        this.source.clear();
    }

    //</editor-fold>

}
