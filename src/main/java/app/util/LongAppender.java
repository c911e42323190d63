/*
 * Appends prefix, suffix, then value, so value lands last, e.g. "a", "b", 5 adds "ab5"; returns
 * the builder's whole text.
 */
package app.util;

public final class LongAppender {
    public static String appendWithLong(StringBuilder builder, String prefix, String suffix, long value) {
        builder.append(prefix);
        builder.append(suffix);
        builder.append(value);
        return builder.toString();
    }
}
