/*
 * Puts four boxed int values under their keys in order k1 to k4, so a repeated key keeps the later
 * value; each value precedes its key in the arguments.
 */
package app.util;

import java.util.HashMap;

public final class MapPutHelper {
    public static void putFourEntries(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }
}
