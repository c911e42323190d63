/*
 * Thread pool that records how long each task passed to execute waits before a worker starts it.
 * When the static enabled flag is on, execute stores the submission time keyed by the command.
 * beforeExecute runs on the worker thread and receives the same object, so it can compute the
 * wait, fold it into a running mean and drop the entry. Waits that are negative or that reach
 * MIN_AVERAGE_TIME are left out of the mean, but their entry is still removed.
 */
package com.kwad.sdk.core.threads.timed;

import android.os.SystemClock;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 继承线程池实现，以统计任务从提交到开始执行的平均等待时长
 */
public final class TimedThreadPoolExecutor extends ThreadPoolExecutor implements TaskTimingStats {

    /**
     * Keyed by the runnable object, so submitting the same instance again before it runs
     * overwrites its earlier timestamp.
     */
    private final ConcurrentHashMap<Runnable, Long> startTimes = new ConcurrentHashMap<>();

    private long averageTime = 0;
    private int taskCount = 0;

    public static volatile boolean enabled = false;

    public TimedThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize,
                                   final long keepAliveTime, final TimeUnit unit,
                                   final BlockingQueue<Runnable> workQueue, final ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public TimedThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize,
                                   final long keepAliveTime, final TimeUnit unit,
                                   final BlockingQueue<Runnable> workQueue, final ThreadFactory threadFactory,
                                   final RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    protected void beforeExecute(final Thread t, final Runnable r) {
        super.beforeExecute(t, r);
        if (enabled
                && startTimes.containsKey(r)
                && startTimes.get(r) != null) {
            long totalTaskTime = SystemClock.elapsedRealtime() - startTimes.get(r);
            if (totalTaskTime >= 0 && totalTaskTime < MIN_AVERAGE_TIME) {
                // Incremental mean using integer division: an average of 10 over 2 tasks plus a 40
                // ms wait gives (20 + 40) / 3 = 20.
                averageTime = (averageTime * taskCount + totalTaskTime) / (taskCount + 1);
                taskCount++;
            }
            startTimes.remove(r);
        }
    }

    @Override
    public void execute(final Runnable command) {
        if (enabled) {
            startTimes.put(command, SystemClock.elapsedRealtime());
        }
        super.execute(command);
    }

    @Override
    public long getAverageTime() {
        return averageTime;
    }
}
