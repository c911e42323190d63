/*
 * Returns a new Bundle with one string under key, including a null value; create forwards to
 * stringBundle.
 */
package app.util;

import android.os.Bundle;

public final class StringBundleFactory {
    public static Bundle stringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle create(String key, String value) {
        return stringBundle(key, value);
    }
}
