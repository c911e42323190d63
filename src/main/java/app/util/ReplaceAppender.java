/*
 * Appends value and suffix to the builder, then replaces every literal occurrence of target in
 * input with the builder's whole text; no regex is involved.
 */
package app.util;

public final class ReplaceAppender {
    public static String replaceWithBuilt(StringBuilder builder, int value, String suffix, String input, String target) {
        builder.append(value);
        builder.append(suffix);
        return input.replace(target, builder.toString());
    }
}
