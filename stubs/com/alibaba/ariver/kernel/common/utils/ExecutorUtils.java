// Stand-in for ExecutorUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

/** Runs work on the main thread or off it. */
public class ExecutorUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMain(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Runs the task on a worker thread when called on the main thread, else at once. */
    public static void runNotOnMain(ExecutorType type, Runnable task) {
        if (isMainThread()) {
            new Thread(task, "rv-" + type).start();
        } else {
            task.run();
        }
    }
}
