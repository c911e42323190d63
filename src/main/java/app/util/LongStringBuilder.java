/*
 * Puts prefix, value in decimal and suffix into one new builder, returned unfinished for further
 * appends; buildString is an alias.
 */
package app.util;

/**
 * 构造 StringBuilder，追加前缀字符串、long 值和后缀字符串。
 */
public final class LongStringBuilder {

    public static StringBuilder buildWithLong(String prefix, long value, String suffix) {
        // A null prefix throws here, whereas a null suffix appends "null".
        final StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static StringBuilder buildString(String prefix, long value, String suffix) {
        return buildWithLong(prefix, value, suffix);
    }
}
