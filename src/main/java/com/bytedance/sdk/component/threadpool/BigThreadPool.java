/*
 * Pool with a SynchronousQueue, so it holds no waiting tasks of its own, working alongside the
 * registry's backup executor. Tasks it cannot take, or that hit OutOfMemoryError, are wrapped in
 * RunnableWrapper and sent to the backup pool. A worker that finishes a task pulls waiting tasks
 * from the backup queue and runs them inline. The wrapper marks a task as already routed, so
 * execute hands it straight to the base pool.
 */
package com.bytedance.sdk.component.threadpool;

import com.bytedance.sdk.component.thread.ExecutorRegistry;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BigThreadPool extends BaseThreadPool {
    /**
     * Count of workers currently inside the draining loop of afterExecute; it caps how many
     * threads help the backup pool at once.
     */
    private AtomicInteger drainingCount;

    public BigThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, new SynchronousQueue(), threadFactory);
        this.drainingCount = new AtomicInteger(0);
    }

    @Override // com.bytedance.sdk.component.threadpool.BaseThreadPool
    protected void handleOutOfMemory(Runnable runnable, OutOfMemoryError outOfMemoryError) {
        if (runnable != null) {
            ExecutorRegistry.INSTANCE.getBackupExecutor().execute(new RunnableWrapper(runnable));
        }
        try {
            allowCoreThreadTimeOut(false);
        } catch (Exception e) {
            Logger2.error("BigThreadPool", e);
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    protected void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        // Help drain the backup pool's queue while this pool has spare capacity.
        BlockingQueue<Runnable> queue = ExecutorRegistry.INSTANCE.getBackupExecutor().getQueue();
        if (queue.size() == 0) {
            return;
        }
        int maximumPoolSize = getMaximumPoolSize();
        // At most max(core size, max size / 4) workers drain at once: for example, core 4 and max
        // 64 allow 16.
        if (this.drainingCount.get() >= Math.max(getCorePoolSize(), maximumPoolSize / 4)) {
            return;
        }
        try {
            this.drainingCount.getAndIncrement();
            int activeCount = getActiveCount();
            // Draining stops when half the maximum pool is active, when the queue is empty, or
            // when the pool is shutting down; with a max of 64, the loop runs only while fewer
            // than 32 threads are active.
            while (activeCount < maximumPoolSize / 2 && !isShutdown() && !isTerminated() && !isTerminating()) {
                Runnable pending = queue.poll();
                if (pending == null) {
                    return;
                }
                // The pending task runs on this worker thread; it is not submitted again.
                pending.run();
                activeCount = getActiveCount();
            }
        } finally {
            this.drainingCount.getAndDecrement();
        }
    }

    @Override // com.bytedance.sdk.component.threadpool.BaseThreadPool, java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        ThreadPoolExecutor backupExecutor;
        if (runnable instanceof RunnableWrapper) {
            super.execute(runnable);
            return;
        }
        ExecutorRegistry executorRegistry = ExecutorRegistry.INSTANCE;
        boolean backupPreferred = executorRegistry.isBackupPreferred();
        int useBackup = 1;
        boolean submitted = false;
        // When backup is preferred, the task goes to the backup pool first if that pool's queue is
        // empty and at least two of its core slots are not busy.
        if (backupPreferred && (backupExecutor = executorRegistry.getBackupExecutor()).getQueue().size() == 0 && backupExecutor.getActiveCount() < backupExecutor.getCorePoolSize() - 1) {
            backupExecutor.execute(new RunnableWrapper(runnable));
            submitted = true;
        }
        if (submitted) {
            return;
        }
        // Otherwise the task stays here only while fewer threads are active than the maximum; a
        // full pool sends it to the backup executor.
        if (getActiveCount() < getMaximumPoolSize()) {
            useBackup = 0;
        }
        if (useBackup != 0) {
            ExecutorRegistry.INSTANCE.getBackupExecutor().execute(new RunnableWrapper(runnable));
        } else {
            super.execute(runnable);
        }
    }
}
