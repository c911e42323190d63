/*
 * Concatenates an int and a string: 3 and "px" gives "3px".
 */
package app.util;

public final class IntStringConcat {
    public static String concatIntString(int first, String second) {
        return first + second;
    }
}
