/*
 * Appends head, number, middle, index and tail to a new builder; "r", 2, "c", 5 and "" give
 * "r2c5".
 */
package app.util;

public final class StringBuilderFactory3 {
    public static StringBuilder buildString(String head, int number, String middle, int index, String tail) {
        return new StringBuilder(head).append(number).append(middle).append(index).append(tail);
    }
}
