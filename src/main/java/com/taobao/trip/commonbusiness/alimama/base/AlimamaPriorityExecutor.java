/*
 * Thread pool whose waiting tasks are ordered by priority and then by submission order. execute
 * stamps each AlimamaPriorityRunnable with an increasing SEQ from a static counter. The
 * PriorityBlockingQueue comparator then picks the task with the lowest priority value. Ties go
 * oldest-first in FIFO mode or newest-first in LIFO mode.
 */
package com.taobao.trip.commonbusiness.alimama.base;

import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AlimamaPriorityExecutor extends ThreadPoolExecutor {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;
    /**
     * Static, so SEQ values increase across every executor instance, not per pool.
     */
    private static final AtomicLong SEQ_SEED = new AtomicLong(0);

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Also static: thread names run mama#1, mama#2, and so on across all pools.
        private final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, new StringBuilder("mama#").append(mCount.getAndIncrement()).toString());
        }
    };

    public AlimamaPriorityExecutor(boolean isFifo) {
        this(CORE_POOL_SIZE, isFifo);
    }

    public AlimamaPriorityExecutor(int poolSize, boolean isFifo) {
        this(poolSize, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                new PriorityBlockingQueue(MAXIMUM_POOL_SIZE, isFifo ? FIFO : LIFO), sThreadFactory);
    }

    public AlimamaPriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public void clear() {
        // Removes tasks still waiting in the queue; tasks already running are unaffected.
        getQueue().clear();
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof AlimamaPriorityRunnable) {
            ((AlimamaPriorityRunnable)runnable).SEQ = SEQ_SEED.getAndIncrement();
        }
        super.execute(runnable);
    }

    // FIFO
    private static final Comparator FIFO = new Comparator() {
        @Override
        public int compare(Object o, Object t1) {
            if (o instanceof AlimamaPriorityRunnable && t1 instanceof AlimamaPriorityRunnable) {
                AlimamaPriorityRunnable r1 = (AlimamaPriorityRunnable) o;
                AlimamaPriorityRunnable r2 = (AlimamaPriorityRunnable) t1;
                // The queue hands out its least element, so a task with priority 1 runs before one
                // with priority 3.
                int result = r1.priority - r2.priority;
                return result == 0 ? (int)(r1.SEQ - r2.SEQ) : result;
            }
            // Tasks that are not AlimamaPriorityRunnable compare as equal to everything, so their
            // position in the queue is not defined by this ordering.
            return 0;
        }
    };

    // LIFO
    private static final Comparator LIFO = new Comparator() {
        @Override
        public int compare(Object o, Object t1) {
            if (o instanceof AlimamaPriorityRunnable && t1 instanceof AlimamaPriorityRunnable) {
                AlimamaPriorityRunnable r1 = (AlimamaPriorityRunnable) o;
                AlimamaPriorityRunnable r2 = (AlimamaPriorityRunnable) t1;
                int result = r1.priority - r2.priority;
                // Reversed SEQ: waiting tasks with SEQ 0, 1, 2 and equal priority run as 2, 1, 0.
                return result == 0 ? (int)(r2.SEQ - r1.SEQ) : result;
            }
            return 0;
        }
    };

    public boolean isBusy() {
        // True once active threads reach the core size, e.g. 5 of 5 with the default constructor.
        return getActiveCount() >= getCorePoolSize();
    }

}
