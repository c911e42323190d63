/*
 * Appends first and second to the caller's builder and returns the builder's whole text; build,
 * concat and appendToString all end in appendPair.
 */
package app.util;

public final class StringPairBuilder {
    /**
     * The builder keeps both appended strings after return, so reusing it adds to the earlier
     * text.
     */
    public static String appendPair(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String build(StringBuilder builder, String first, String second) {
        return appendPair(builder, first, second);
    }

    /**
     * Goes through build rather than calling appendPair directly.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return build(builder, first, second);
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return build(builder, first, second);
    }
}
