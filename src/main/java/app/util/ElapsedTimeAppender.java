/*
 * Appends prefix, the wall-clock milliseconds since startTime, and suffix; e.g. start 1000 read at
 * 1250 appends 250.
 */
package app.util;

public final class ElapsedTimeAppender {

    public static void appendElapsed(StringBuffer buffer, String prefix, long startTime, String suffix) {
        buffer.append(prefix);
        buffer.append(System.currentTimeMillis() - startTime);
        buffer.append(suffix);
    }
}
