/*
 * Appends the exception message to sb, then passes tag and the text to p.a.
 */
package app.util;

public final class VivoExceptionLogger {

    public static void logException(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        com.vivo.push.util.p.a(tag, sb.toString());
    }
}
