/*
 * Prints the exception's stack trace without rethrowing it and returns a fresh builder starting
 * with text.
 */
package app.util;

public final class ExceptionPrinter {
    public static StringBuilder printAndBuild(Exception exception, String text) {
        exception.printStackTrace();
        return new StringBuilder().append(text);
    }
}
