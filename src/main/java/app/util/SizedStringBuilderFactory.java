/*
 * Returns a builder presized to capacity and holding initial; a negative capacity throws
 * NegativeArraySizeException.
 */
package app.util;

public final class SizedStringBuilderFactory {
    public static StringBuilder createWith(int capacity, String initial) {
        return new StringBuilder(capacity).append(initial);
    }
}
