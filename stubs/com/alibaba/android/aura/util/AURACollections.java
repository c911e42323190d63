// Stand-in for AURACollections from the maker's SDK (com.alibaba.android.aura.util): only the members the app calls.
package com.alibaba.android.aura.util;

import java.util.Collection;
import java.util.Map;

/** Empty checks used by the AURA callers: {@code a} for collections, {@code b} for maps. */
public class AURACollections {
    public static boolean b(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
