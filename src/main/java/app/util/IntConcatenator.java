/*
 * Example: "page ", 3, " of" yields "page 3 of"; null strings read "null".
 */
package app.util;

/**
 * 拼接 String + int + String
 */
public final class IntConcatenator {

    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
