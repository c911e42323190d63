/*
 * Creates a HashMap with the given initial capacity, holding one string pair.
 */
package app.util;

import java.util.HashMap;

public final class SingleEntryMap {
    public static HashMap createMap(int capacity, String key, String value) {
        HashMap map = new HashMap(capacity);
        map.put(key, value);
        return map;
    }
}
