/*
 * Returns str followed by "true" or "false"; a null str gives "null" first.
 */
package app.util;

public final class StringBoolConcat {
    
    public static String concatBool(String str, boolean bool) {
        return str + bool;
    }
}
