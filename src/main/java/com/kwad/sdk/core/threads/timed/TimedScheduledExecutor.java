/*
 * Single-worker scheduled pool that measures how long tasks passed to execute wait before they
 * start. When the static enabled flag is on, execute stamps the command with elapsedRealtime. The
 * scheduling path then calls decorateTask, which moves that stamp onto the wrapping future,
 * because beforeExecute receives the wrapper and not the original command. beforeExecute turns the
 * stamp into a wait time and folds it into a running mean that getAverageTime reads.
 */
package com.kwad.sdk.core.threads.timed;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * 单线程定时线程池，统计任务从提交到开始执行的平均等待时长
 */
public final class TimedScheduledExecutor extends ScheduledThreadPoolExecutor implements TaskTimingStats {

    /**
     * Submission timestamps, keyed first by the command and then by its scheduled wrapper; each
     * entry is removed once its task starts.
     */
    private final ConcurrentHashMap<Runnable, Long> startTimes = new ConcurrentHashMap<>();
    private long averageTime = 0;
    private int taskCount = 0;

    public static volatile boolean enabled = false;

    public TimedScheduledExecutor(final ThreadFactory threadFactory) {
        super(1, threadFactory);
    }

    @Override
    protected void beforeExecute(final Thread t, final Runnable r) {
        super.beforeExecute(t, r);
        if (enabled
                && startTimes.containsKey(r)
                && startTimes.get(r) != null) {
            long totalTaskTime = SystemClock.elapsedRealtime() - startTimes.get(r);
            if (totalTaskTime >= 0 && totalTaskTime < MIN_AVERAGE_TIME) {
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
    protected <V> RunnableScheduledFuture<V> decorateTask(final Runnable runnable,
            final RunnableScheduledFuture<V> task) {
        Long start = startTimes.remove(runnable);
        if (start != null) {
            startTimes.put(task, start);
        }
        return super.decorateTask(runnable, task);
    }

    @Override
    public long getAverageTime() {
        return averageTime;
    }
}
