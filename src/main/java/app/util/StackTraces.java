/*
 * Returns the current call stack, captured through a new Throwable.
 */
package app.util;

public final class StackTraces {
    public static StackTraceElement[] getStackTrace2() {
        return new Throwable().getStackTrace();
    }
}
