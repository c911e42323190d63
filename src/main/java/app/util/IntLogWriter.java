/*
 * Builds prefix followed by value in decimal and hands that text, with tag, to c.e.
 */
package app.util;

public final class IntLogWriter {
    public static void logInt(String prefix, int value, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        com.kwad.sdk.core.d.c.e(tag, sb.toString());
    }
}
