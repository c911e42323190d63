/*
 * Joins s with the throwable's toString; a null throwable gives "null".
 */
package app.util;

public final class ThrowableConcat {
    public static String concatThrowable(String s, Throwable throwable) {
        return s + throwable;
    }
}
