/*
 * Appends the throwable's toString (class name and message) and logs the builder's full text with
 * Log.e under tag.
 */
package app.util;

import android.util.Log;

public final class ThrowableLogWriter {
    
    public static void logThrowable(Throwable throwable, StringBuilder builder, String tag) {
        builder.append(throwable.toString());
        Log.e(tag, builder.toString());
    }
}
