/*
 * Process-wide singleton that wraps one ThreadPool and sends work into it by pool type. Plain
 * runnables are wrapped in NamedRunnable instances, which may sleep before running, and are handed
 * to pool.execute. Every submission path swallows any Throwable, so a rejected or failing
 * submission is dropped without notice. Handlers and executors come straight from the same pool.
 */
package com.anythink.core.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 线程管理器
 */
public class ThreadManager {

    private volatile static ThreadManager instance;

    private final ThreadPool pool = new ThreadPool();

    private ThreadManager() {
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock on the second check.
     */
    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定类型线程池的Handler
     */
    public final Handler getHandler(int poolType) {
        return pool.getHandler(poolType);
    }

    public final void execute(NamedRunnable namedRunnable, int poolType) {
        try {
            pool.execute(namedRunnable, poolType);
        } catch (Throwable e) {
        }
    }

    public final void executeDelayed(final Runnable runnable, final long waitMillis, int poolType) {
        if (runnable == null) {
            return;
        }
        NamedRunnable nr = new NamedRunnable() {
            @Override
            public final void execute() {
                // The wait happens on the pool thread itself, so that worker is busy for the whole
                // delay. A zero or negative wait runs the task at once, and an interrupt cuts the
                // sleep short and still runs the task.
                if (waitMillis > 0) {
                    try {
                        Thread.sleep(waitMillis);
                    } catch (InterruptedException ie) {
                        //ignore
                    }
                }
                runnable.run();
            }
        };
        nr.setDelay(Long.valueOf(System.currentTimeMillis() / 1000L).intValue());
        try {
            pool.execute(nr, poolType);
        } catch (Throwable e) {
        }
    }

    public final void runOnWorkerThread(final Runnable runnable) {
        // Runs inline when the current thread already has the name ThreadPool gives for pool type
        // 6, instead of queueing the task onto that pool.
        if (TextUtils.equals(Thread.currentThread().getName(), ThreadPool.getThreadName(6))) {
            runnable.run();
            return;
        }
        if (runnable == null) {
            return;
        }
        NamedRunnable nr = new NamedRunnable() {
            @Override
            public final void execute() {
                runnable.run();
            }
        };
        nr.setDelay(Long.valueOf(System.currentTimeMillis() / 1000L).intValue());
        try {
            pool.execute(nr, 6);
        } catch (Throwable e) {
        }
    }

    public final Executor getExecutor() {
        if (pool != null) {
            return pool.getExecutor();
        }
        return null;
    }

    public final void runOnMainThread(final Runnable runnable, int poolType) {
        final boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if (isMain) {
            executeDelayed(runnable, 0, poolType);
        } else {
            runnable.run();
        }
    }

    public final ExecutorService getExecutorService() {
        if (this.pool != null) {
            return this.pool.getExecutorService();
        }
        return null;
    }
    public <R> R getNetworkExecutor() { return null; }
}
