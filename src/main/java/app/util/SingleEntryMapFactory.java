/*
 * Returns a new mutable HashMap holding one entry; of and create are aliases of newSingleMap, and
 * a null key or value is accepted.
 */
package app.util;

import java.util.HashMap;

/**
 * 创建 HashMap，向其中放入一个键值对
 */
public final class SingleEntryMapFactory {

    public static HashMap newSingleMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap of(String key, String value) {
        return newSingleMap(key, value);
    }

    public static HashMap create(String key, String value) {
        return newSingleMap(key, value);
    }
}
