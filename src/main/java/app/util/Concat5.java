/*
 * Joins strings and ints alternately: "a", 1, "b", 2, "c" gives "a1b2c".
 */
package app.util;

public final class Concat5 {
    public static String concatMixed5(String s1, int i1, String s2, int i2, String s3) {
        return s1 + i1 + s2 + i2 + s3;
    }
}
