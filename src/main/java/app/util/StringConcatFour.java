/*
 * Returns a new builder holding all five strings in order; a null str1 throws
 * NullPointerException.
 */
package app.util;

public final class StringConcatFour {
    public static StringBuilder concatFour(String str1, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str1).append(str2).append(str3).append(str4).append(str5);
    }
}
