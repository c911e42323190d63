/*
 * Adds two ints to the text length: "abc", 1, 2 gives 6.
 */
package app.util;

public final class LengthSum {
    public static int sumLength(java.lang.String text, int first, int second) {
        return (((text.length()) + first) + second);
    }
}
