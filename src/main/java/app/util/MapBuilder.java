package app.util;

import java.util.HashMap;

public final class MapBuilder {
    /** A map of the two entries; an equal second key replaces the first. */
    public static HashMap of(String key1, Object value1, String key2, Object value2) {
        HashMap map = new HashMap(2);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap hashMapOf(String key1, Object value1, String key2, Object value2) {
        return of(key1, value1, key2, value2);
    }
}
