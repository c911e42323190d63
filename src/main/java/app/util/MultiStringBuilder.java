/*
 * Starts a new builder with three strings, an int and a suffix, returned open so callers can
 * append more.
 */
package app.util;

public final class MultiStringBuilder {
    public static java.lang.StringBuilder buildMixed(java.lang.String first, java.lang.String second, java.lang.String third, int number, java.lang.String suffix) {
        return new java.lang.StringBuilder().append(first).append(second).append(third).append(number).append(suffix);
    }
}
