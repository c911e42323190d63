/*
 * Appends str to sb's text and passes tag and the result to c.e.
 */
package app.util;

public final class KsStringLogger {

    public static void logString(StringBuilder sb, String str, String tag) {
        sb.append(str);
        com.kwad.sdk.core.d.c.e(tag, sb.toString());
    }
}
