/*
 * Creates new builders: appendAll joins a string, an int in decimal and a string, e.g. "a", 1, "b"
 * gives "a1b".
 */
package app.util;

public final class StringBuilderFactory {
    public static StringBuilder appendAll(String first, int second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    /**
     * Delegates to StringBuilderFactory2.newBuilder and returns its result.
     */
    public static StringBuilder newBuilder(String prefix) {
        return StringBuilderFactory2.newBuilder(prefix);
    }
}
