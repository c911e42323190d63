/*
 * Starts a new builder with prefix, number and suffix, e.g. "n=", 5, ";" gives "n=5;".
 */
package app.util;

public final class StringBuilderFactory4 {
    
    public static StringBuilder newBuilderWith(String prefix, int number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }
}
