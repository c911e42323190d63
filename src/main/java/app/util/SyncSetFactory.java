/*
 * Returns an empty HashSet wrapped by Collections.synchronizedSet; iterating over it still needs a
 * lock on the set.
 */
package app.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SyncSetFactory {
    public static Set newSynchronizedSet() {
        return Collections.synchronizedSet(new HashSet());
    }
}
