// Stand-in for the crash SDK (com.taobao.android.tcrash.scheduler): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs the crash SDK's background work on one worker thread. */
public class Schedulers {
    public static final Executor sScheduler = Executors.newSingleThreadExecutor();

    public static Task with(Runnable runnable) {
        return new Task(runnable);
    }

    public static class Task {
        private final Runnable runnable;
        private Executor executor = Runnable::run;

        Task(Runnable runnable) {
            this.runnable = runnable;
        }

        public Task workOn(Executor executor) {
            this.executor = executor;
            return this;
        }

        public void schedule() {
            executor.execute(runnable);
        }
    }
}
