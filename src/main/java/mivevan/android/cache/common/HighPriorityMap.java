/*
 * Holds one shared, thread-safe set of keys that callers add to and query; this class offers no
 * way to remove a key.
 */
package mivevan.android.cache.common;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The keys that a priority cache keeps in its high-priority tier.
 */
public class HighPriorityMap {
    private static final HighPriorityMap INSTANCE = new HighPriorityMap();

    /**
     * Backed by a ConcurrentHashMap, so add(null) throws NullPointerException; contains checks for
     * null first and returns false.
     */
    private final Set<Object> keys = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());

    public static HighPriorityMap getInstance() {
        return INSTANCE;
    }

    public void add(Object key) {
        keys.add(key);
    }

    public boolean contains(Object key) {
        return key != null && keys.contains(key);
    }
}
