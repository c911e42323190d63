/*
 * Returns an empty HashMap wrapped by Collections.synchronizedMap; iterating over it still needs a
 * lock on the map.
 */
package app.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SyncMapFactory {
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }
}
