/*
 * Logs prefix followed by message under tag through c.e.
 */
package app.util;

public final class TagLogger {
    public static void logWithTag(String prefix, String message, String tag) {
        com.kwad.sdk.core.d.c.e(tag, new StringBuilder(prefix).append(message).toString());
    }
}
