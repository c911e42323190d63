/*
 * Both methods do the same thing: each returns a new IntentFilter that matches only the given
 * action.
 */
package app.util;

import android.content.IntentFilter;

public final class IntentFilterFactory2 {
    public static IntentFilter create(String action) {
        return new IntentFilter(action);
    }

    public static IntentFilter createFilter(String action) {
        return new IntentFilter(action);
    }
}
