/*
 * Builds prefix followed by "true" or "false" and hands that text, with tag, to c.e.
 */
package app.util;

public final class BooleanLogger {
    public static void logBoolean(String prefix, boolean value, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        com.kwad.sdk.core.d.c.e(tag, sb.toString());
    }
}
