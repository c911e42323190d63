/*
 * Base executor that sends every submitted task through checks against the shared ExecutorRegistry
 * and wraps plain Runnables in PriorityRunnable before handing them to the pool. Rejections go to
 * SafeThreadPoolExecutor.fallbackHandler. An OutOfMemoryError raised while submitting or resizing
 * is passed to the subclass's handleOutOfMemory, so each pool decides whether to reroute, requeue
 * or rethrow the task.
 */
package com.bytedance.sdk.component.threadpool;

import com.bytedance.sdk.component.thread.OomCallback;
import com.bytedance.sdk.component.thread.ExecutorRegistry;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.nh.executor.SafeThreadPoolExecutor;
import com.bytedance.sdk.component.nh.pool.PriorityRunnable;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseThreadPool extends ThreadPoolExecutor {
    public BaseThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, (BlockingQueue<Runnable>) blockingQueue, threadFactory, SafeThreadPoolExecutor.fallbackHandler);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        try {
            ExecutorRegistry executorRegistry = ExecutorRegistry.INSTANCE;
            // While the registry reports a crash in progress, tasks skip this pool and go to the
            // registry's fallback executor.
            if (executorRegistry.isCrashing()) {
                Logger2.warn("BaseThreadPool", "crashing drop task :" + runnable);
                executorRegistry.getFallbackExecutor().submit(runnable);
            } else if (runnable instanceof PriorityRunnable) {
                super.execute(runnable);
            } else {
                super.execute(new PriorityRunnable(runnable));
            }
        } catch (OutOfMemoryError e) {
            ExecutorRegistry executorRegistry2 = ExecutorRegistry.INSTANCE;
            if (executorRegistry2.isOomDowngradeEnabled()) {
                // Clearing this flag stops BizCoreThreadPool from growing or resetting its core
                // size after memory ran out.
                ThreadPoolConfig.dynamicCorePoolEnabled = false;
            }
            handleOutOfMemory(runnable, e);
            OomCallback oomCallback = executorRegistry2.getOomCallback();
            if (oomCallback != null) {
                oomCallback.onOutOfMemory(e);
            }
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public void setCorePoolSize(int corePoolSize) {
        try {
            super.setCorePoolSize(corePoolSize);
        } catch (Exception e) {
            Logger2.d("BaseThreadPool", e.getMessage());
        } catch (OutOfMemoryError e2) {
            // A null task tells the subclass there is nothing to reroute, only pool state to
            // adjust.
            handleOutOfMemory(null, e2);
        }
    }

    protected abstract void handleOutOfMemory(Runnable runnable, OutOfMemoryError outOfMemoryError);
}
