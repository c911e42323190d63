/*
 * Returns a new Bundle holding a single int under key; create is an alias for intBundle.
 */
package app.util;

import android.os.Bundle;

public final class IntBundleFactory {
    public static Bundle intBundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static Bundle create(String key, int value) {
        return intBundle(key, value);
    }
}
