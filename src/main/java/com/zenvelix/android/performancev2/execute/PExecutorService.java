package com.zenvelix.android.performancev2.execute;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/** The executor the kit runs its background work on; the app's own once ExecuteCenter sets it. */
public class PExecutorService {
    private static final PExecutorService INSTANCE = new PExecutorService();

    private volatile Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static PExecutorService getInstance() {
        return INSTANCE;
    }

    public void setExecutor(Executor executor) {
        if (executor != null) {
            this.executor = executor;
        }
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
