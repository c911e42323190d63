/*
 * Joins text and number, e.g. build(16, "n=", 4) gives "n=4"; capacity only presizes the buffer.
 */
package app.util;

public final class CapacityStringBuilder {
    public static String build(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }
}
