/*
 * Joins a, b and c; a null a throws NullPointerException, while a null b or c becomes "null".
 */
package app.util;

public final class StringConcatThree {
    
    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }
}
