/*
 * Stores endTime minus startTime under key, so 150 and 100 store 50L.
 */
package app.util;

import java.util.HashMap;

public final class TimeDiffRecorder {
    public static void putTimeDiff(long endTime, long startTime, HashMap map, String key) {
        map.put(key, endTime - startTime);
    }
}
