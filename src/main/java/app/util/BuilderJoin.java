/*
 * Appends both strings to the given builder and returns its full text, including anything already
 * in it.
 */
package app.util;

public final class BuilderJoin {
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
