/*
 * Returns a new list whose single calls lock; iterating it still needs a synchronized block on the
 * list.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collections.synchronizedList(new ArrayList())
 */
public final class SynchronizedListFactory {

    public static List newSyncList() {
        return Collections.synchronizedList(new ArrayList());
    }
}
