/*
 * Creates a HashMap with the given capacity holding two string pairs; if the keys match, value2
 * replaces value1.
 */
package app.util;

import java.util.HashMap;

public final class TwoEntryMap {
    public static HashMap createTwoEntryMap(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
