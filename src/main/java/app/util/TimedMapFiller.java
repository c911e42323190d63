/*
 * Puts three boxed ints into map under their keys, then the current time in milliseconds divided
 * by divisor under timestampKey; e.g. divisor 1000 stores whole seconds, and a repeated key keeps
 * the last value put.
 */
package app.util;

import java.util.HashMap;

public final class TimedMapFiller {
    
    public static void putTimedValues(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, long divisor, String timestampKey) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(timestampKey, System.currentTimeMillis() / divisor);
    }
}
