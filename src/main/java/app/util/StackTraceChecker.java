/*
 * Passes the current thread's stack, captured here, to m.g and returns its boolean.
 */
package app.util;

import com.bytedance.msdk.xx.m;

public final class StackTraceChecker {
    public static boolean hasMatchingStack() {
        return m.g(Thread.currentThread().getStackTrace());
    }
}
