/*
 * Writes msg followed by the decimal number to Android's debug log under tag.
 */
package app.util;

import android.util.Log;

public final class DebugIntLogger {
    public static void debugLogInt(String msg, int num, String tag) {
        Log.d(tag, msg + num);
    }
}
