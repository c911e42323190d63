/*
 * Returns a new builder holding prefix, number1, mid, number2 and suffix, e.g. "w", 3, "x", 4, "h"
 * gives "w3x4h".
 */
package app.util;

public final class FivePartBuilder {
    
    public static StringBuilder buildFiveParts(String prefix, int number1, String mid, int number2, String suffix) {
        return new StringBuilder().append(prefix).append(number1).append(mid).append(number2).append(suffix);
    }
}
