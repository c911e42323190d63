/*
 * Pool that, while ThreadPoolConfig.dynamicCorePoolEnabled is set, raises its core size when the
 * queue backs up and returns it to the registry's default once the queue empties. On
 * OutOfMemoryError it tries to put the task back into its own queue. When no task was involved, it
 * turns the dynamic sizing off.
 */
package com.bytedance.sdk.component.threadpool;

import com.bytedance.sdk.component.thread.ExecutorRegistry;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class BizCoreThreadPool extends BaseThreadPool {
    public BizCoreThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory);
    }

    @Override // com.bytedance.sdk.component.threadpool.BaseThreadPool
    protected void handleOutOfMemory(Runnable runnable, OutOfMemoryError outOfMemoryError) {
        // The error is rethrown only when the task could not be put back into the queue.
        boolean handled = true;
        try {
            if (runnable != null) {
                handled = false;
                // If offer returns false or throws, handled stays false and the original error is
                // rethrown after the cleanup.
                handled = getQueue().offer(runnable);
            } else {
                ThreadPoolConfig.dynamicCorePoolEnabled = false;
            }
            allowCoreThreadTimeOut(false);
        } catch (Throwable unused) {
        }
        if (!handled) {
            throw outOfMemoryError;
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    protected void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        if (ThreadPoolConfig.dynamicCorePoolEnabled) {
            BlockingQueue<Runnable> queue = getQueue();
            int defaultCorePoolSize = ExecutorRegistry.INSTANCE.getDefaultCorePoolSize();
            // The reset happens only after a task finishes with the queue empty, so a raised size
            // lasts until the backlog is cleared.
            if (getCorePoolSize() != defaultCorePoolSize && queue != null && queue.size() == 0) {
                setCorePoolSize(defaultCorePoolSize);
            }
        }
    }

    @Override // com.bytedance.sdk.component.threadpool.BaseThreadPool, java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        if (ThreadPoolConfig.dynamicCorePoolEnabled) {
            BlockingQueue<Runnable> queue = getQueue();
            int corePoolSize = getCorePoolSize();
            // Growth goes in steps of 4, capped at maxCorePoolSize, and happens only when the
            // queue holds at least twice the core size: for example, core 4 grows to 8 once 8
            // tasks wait, if the cap allows.
            int min = Math.min(corePoolSize + 4, ThreadPoolConfig.maxCorePoolSize);
            if (corePoolSize < min && queue != null && queue.size() >= corePoolSize * 2) {
                try {
                    setCorePoolSize(min);
                } catch (Exception e) {
                    Logger2.d("BizCoreThreadPool", e.getMessage());
                }
            }
        }
        super.execute(runnable);
    }
}
