/*
 * Passes the calling thread's stack, this method's own frames included, to m.d and returns its
 * answer.
 */
package app.util;

import com.bytedance.msdk.xx.m;

/**
 * 用当前线程的调用栈做检查
 */
public final class StackTraceChecker2 {

    public static boolean checkStackTrace() {
        return m.d(Thread.currentThread().getStackTrace());
    }
}
