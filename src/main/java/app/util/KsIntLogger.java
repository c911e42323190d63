/*
 * Appends value in decimal to sb's text and passes tag and the result to c.e.
 */
package app.util;

public final class KsIntLogger {

    public static void logInt(StringBuilder sb, int value, String tag) {
        sb.append(value);
        com.kwad.sdk.core.d.c.e(tag, sb.toString());
    }
}
