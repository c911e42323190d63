/*
 * Builds a fresh Bundle that holds one boolean under the given key, and returns it.
 */
package app.util;

import android.os.Bundle;

public final class BooleanBundleFactory {
    public static Bundle booleanBundle(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }
}
