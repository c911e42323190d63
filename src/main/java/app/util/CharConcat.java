/*
 * Joins str, the char and str2 into one string, in that order.
 */
package app.util;

public final class CharConcat {

    public static String concatChar(String str, char c, String str2) {
        return str + c + str2;
    }
}
