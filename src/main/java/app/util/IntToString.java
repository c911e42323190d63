/*
 * Returns value's decimal text, e.g. -5 gives "-5".
 */
package app.util;

public final class IntToString {
    public static String toText(int value) {
        return value + "";
    }
}
