/*
 * Stores a pair in the map, then starts a new builder holding prefix for the caller's message; put
 * behaves like putAndBuild.
 */
package app.util;

import java.util.HashMap;

public final class MapPutBuilder {
    public static StringBuilder putAndBuild(HashMap map, String key, String value, String prefix) {
        map.put(key, value);
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder put(HashMap map, String key, String value, String prefix) {
        return putAndBuild(map, key, value, prefix);
    }
}
