/*
 * Lazily builds and caches one wired set of managers per placement id. A single StrategyPicker is
 * shared by a CacheStrategy and a LoadController, and the three are stored under the
 * StrategyController, CacheStore and LoadHandler keys. get returns the instance registered under
 * that exact interface class, so asking for an implementation class yields null. release calls
 * clear on each manager but keeps the set registered, so later get calls return the same
 * instances.
 */
package com.anythink.core.common.strategy.impl;

import android.text.TextUtils;

import com.anythink.core.common.strategy.api.CacheStore;
import com.anythink.core.common.strategy.api.LoadHandler;
import com.anythink.core.common.strategy.api.Manageable;
import com.anythink.core.common.strategy.api.StrategyController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ManagerRegistry {
    private static volatile Map<String, Map<Class<? extends Manageable>, Manageable>> managers;

    /**
     * A null or empty placement id returns null without creating anything.
     */
    public static <M extends Manageable> M get(String placementId, Class<M> clazz) {
        Map<Class<? extends Manageable>, Manageable> managerMap = null;
        if (!TextUtils.isEmpty(placementId)) {
            if (managers == null) {
                synchronized (ManagerRegistry.class) {
                    if (managers == null) {
                        managers = new ConcurrentHashMap<>();
                    }
                }
            }
            managerMap = managers.get(placementId);
            if (managerMap == null) {
                managerMap = new ConcurrentHashMap<>();

                Class<LoadHandler> keyOrderController = LoadHandler.class;
                StrategyPicker picker = new StrategyPicker();
                CacheStrategy cacheStrategy = new CacheStrategy(placementId, picker);
                // The picker passed here is the same instance registered under StrategyController,
                // so strategies set by a load are seen by the cache store and by unit selection.
                LoadController loadController = new LoadController(placementId, picker, cacheStrategy);
                managerMap.put(keyOrderController, loadController);
                managerMap.put(StrategyController.class, picker);
                managerMap.put(CacheStore.class, cacheStrategy);

                managers.put(placementId, managerMap);
            }

        }

        if (managerMap != null) {
            // Unchecked cast; each stored value implements the interface it is keyed by.
            return (M) managerMap.get(clazz);
        }

        return null;
    }

    public static void release(String placementId) {
        if (managers != null && !TextUtils.isEmpty(placementId)) {
            Map<Class<? extends Manageable>, Manageable> managerMap = managers.get(placementId);
            if (managerMap != null && !managerMap.isEmpty()) {
                for (Class<? extends Manageable> key : managerMap.keySet()) {
                    if (key != null) {
                        Manageable cleanable = managerMap.get(key);
                        if (cleanable != null) {
                            cleanable.clear();
                        }
                    }
                }
            }
        }
    }

}
