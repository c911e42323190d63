/*
 * Runs tasks on a thread pool whose waiting queue is ordered by a submission stamp. execute gives
 * each SplashPriorityRunnable the next value of one sequence shared by all instances, and the
 * comparator sorts waiting tasks by it: oldest first when ascending, newest first otherwise. Other
 * runnables compare equal to everything, so they get no defined place among waiting tasks. The
 * order only matters for tasks that wait, because a task arriving while fewer than corePoolSize
 * threads exist starts at once on a new thread.
 */
package com.taobao.trip.splash.splashmama.base;

import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class SplashPriorityExecutor extends ThreadPoolExecutor {
    private static final AtomicLong sequence = new AtomicLong(0);
    /**
     * Shared by every instance, so thread numbers keep counting across pools and all their threads
     * are named download#N.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "download#" + counter.getAndIncrement());
        }
    };
    private static final Comparator ascendingComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof SplashPriorityRunnable && o2 instanceof SplashPriorityRunnable) {
                return (int) (((SplashPriorityRunnable) o1).order - ((SplashPriorityRunnable) o2).order);
            } else {
                return 0;
            }
        }
    };
    private static final Comparator descendingComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof SplashPriorityRunnable && o2 instanceof SplashPriorityRunnable) {
                return (int) (((SplashPriorityRunnable) o2).order - ((SplashPriorityRunnable) o1).order);
            } else {
                return 0;
            }
        }
    };

    public SplashPriorityExecutor(int corePoolSize, boolean ascendingOrder) {
        // A PriorityBlockingQueue grows instead of refusing tasks, so the pool never adds threads
        // past corePoolSize; 128 here is only the queue's starting capacity.
        super(corePoolSize, 128, 1L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(128,
                        ascendingOrder ? ascendingComparator : descendingComparator
                ), threadFactory);
    }

    @Override
    public void execute(Runnable command) {
        if (command instanceof SplashPriorityRunnable) {
            ((SplashPriorityRunnable) command).order = sequence.getAndIncrement();
        }
        super.execute(command);
    }

}
