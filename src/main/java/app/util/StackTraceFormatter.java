/*
 * Passes the current thread's stack, captured here, to d.b and returns its string.
 */
package app.util;

public final class StackTraceFormatter {
    public static String currentStackTrace() {
        return com.bytedance.msdk.xx.d.b(Thread.currentThread().getStackTrace());
    }
}
