/*
 * Starts a new StringBuilder holding three strings in order and returns the builder itself, so
 * callers can keep appending; concat and newBuilder are aliases of concatThree.
 */
package app.util;

public final class StringBuilderConcat {
    public static StringBuilder concatThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder concat(String first, String second, String third) {
        return concatThree(first, second, third);
    }

    public static StringBuilder newBuilder(String first, String second, String third) {
        return concatThree(first, second, third);
    }
}
