/*
 * Builds a new StringBuilder holding prefix, double and suffix: "v=", 1.5, "s" gives "v=1.5s".
 * append and newBuilder behave the same, and the builder is returned so callers can keep
 * appending.
 */
package app.util;

public final class DoubleAppender {
    public static java.lang.StringBuilder buildWithDouble(java.lang.String prefix, double value, java.lang.String suffix) {
        return new java.lang.StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static java.lang.StringBuilder append(java.lang.String prefix, double value, java.lang.String suffix) {
        return buildWithDouble(prefix, value, suffix);
    }

    public static java.lang.StringBuilder newBuilder(java.lang.String prefix, double value, java.lang.String suffix) {
        return buildWithDouble(prefix, value, suffix);
    }
}
