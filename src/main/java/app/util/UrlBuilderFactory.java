/*
 * Returns a new builder that holds initial, prefix and value, in that order.
 */
package app.util;

public final class UrlBuilderFactory {
    public static StringBuilder prefixed(String initial, String prefix, String value) {
        return new StringBuilder(initial).append(prefix).append(value);
    }
}
