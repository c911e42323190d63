/*
 * Example: char 'a' (97) with offset 1 and scale 2 yields 196; an index outside s throws.
 */
package app.util;

/**
 * 取 s[index] + offset，再乘 scale
 */
public final class CharScaler {

    public static int scaleCharAt(String s, int index, int offset, int scale) {
        return (s.charAt(index) + offset) * scale;
    }
}
