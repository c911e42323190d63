/*
 * Returns prefix followed by suffix's string form, "null" for a null suffix.
 */
package app.util;

public final class StringConcatObject {
    public static String concatObject(String prefix, Object suffix) {
        return prefix + suffix;
    }
}
