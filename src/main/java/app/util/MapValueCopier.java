/*
 * Copies source's value at fromKey into dest under toKey (null if absent), then returns source's
 * value at getKey.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public final class MapValueCopier {
    
    public static Object copyAndGet(Map source, String fromKey, HashMap dest, String toKey, String getKey) {
        dest.put(toKey, source.get(fromKey));
        return source.get(getKey);
    }
}
