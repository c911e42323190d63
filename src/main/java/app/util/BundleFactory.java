/*
 * Returns a new Bundle holding two string entries; if key1 equals key2, the second put overwrites
 * the first.
 */
package app.util;

import android.os.Bundle;

public final class BundleFactory {
    public static Bundle createPair(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
