/*
 * Plain concatenation with no separator; a null argument contributes "null".
 */
package app.util;

/**
 * 拼接四个字符串
 */
public final class StringJoiner {

    public static String joinFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
