/*
 * Passes the current thread's stack, captured here, to d.e and returns its string.
 */
package app.util;

public final class StackTraceDumpFormatter {
    public static String currentStackDump() {
        return com.bytedance.msdk.xx.d.e(Thread.currentThread().getStackTrace());
    }
}
