/*
 * Runs tasks on one shared pool and routes their failures to a per-task handler. execute2 submits
 * a SafeRunnable, whose run installs that handler on the worker thread before calling runSafely.
 * When the pool refuses a task, execute2 calls the handler directly instead.
 */
package com.cmic.tyrz_android_common.utils;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    /**
     * No core threads plus a SynchronousQueue means nothing waits in a queue: each task goes to an
     * idle thread or a new one, up to 30, and idle threads end after 60 seconds. A 31st concurrent
     * task is rejected with RejectedExecutionException.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(
            0,
            30,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>()
    );

    public static void execute2(final SafeRunnable safeRunnable) {
        try {
            executor.execute(safeRunnable);
        } catch (Exception e) {
            // A rejected task never runs; its handler receives the exception on the calling thread
            // instead.
            safeRunnable.uncaughtHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    public abstract static class SafeRunnable implements Runnable {
        private String tag = SafeRunnable.class.getName();
        private final Thread.UncaughtExceptionHandler uncaughtHandler;

        protected SafeRunnable() {
            // The default handler prints the stack trace.
            uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String name = SafeRunnable.this.tag;
                    }
                }
            };
        }

        public SafeRunnable(Thread.UncaughtExceptionHandler uncaughtHandler) {
            this.uncaughtHandler = uncaughtHandler;
        }

        protected abstract void runSafely();

        @Override
        public void run() {
            // The handler is set only while runSafely runs and is cleared after it returns
            // normally.
            Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
            runSafely();
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }
}
