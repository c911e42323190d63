/*
 * Logs the prefix joined with the fragment's toString, at verbose level under tag.
 */
package app.util;

import android.util.Log;

import androidx.fragment.app.Fragment;

public final class FragmentLogger {
    public static void logFragment(String prefix, Fragment fragment, String tag) {
        Log.v(tag, prefix + fragment);
    }
}
