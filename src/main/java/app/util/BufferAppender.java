/*
 * Appends three strings to a shared StringBuffer in order; a null string appends "null".
 */
package app.util;

public final class BufferAppender {
    public static void appendThree(StringBuffer buffer, String first, String second, String third) {
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
    }
}
