/*
 * Puts two boxed ints; if key2 equals key1, value2 overwrites value1.
 */
package app.util;

import java.util.HashMap;

public final class MapIntPutter {
    public static void putTwoInts(int value1, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
