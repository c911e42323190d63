/*
 * Returns a new builder that holds the three strings in order, left open for further appends.
 */
package app.util;

public final class SpmKeyBuilder {
    public static StringBuilder build(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix);
    }
}
