/*
 * Puts four boxed int values under four keys; when keys repeat, the later value wins, so the order
 * of the puts matters.
 */
package app.util;

import java.util.HashMap;

public final class FourEntryFiller {
    public static void fillFourEntries(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }
}
