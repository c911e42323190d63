/*
 * Runs a task once after a delay that can be paused and resumed, keeping the time left across
 * pauses. start posts finishTask on the scheduler's worker handler and notes the start time, and
 * pause subtracts the elapsed time and cancels the post. When finishTask fires it marks the timer
 * spent with -1 and sends the task to the main thread or a background thread according to
 * reschedule. After firing or cancel, start does nothing.
 */
package com.anythink.core.common.schedule;

import android.os.SystemClock;

import com.anythink.core.common.callback.GlobalConfig2;

public final class CountdownTimer {
    Runnable task;
    boolean running = false;
    boolean reschedule = true;
    long startTime;
    long remainingDelay;

    private final Scheduler scheduler;

    public CountdownTimer(long delay, Runnable task) {
        this.scheduler = HandlerScheduler.getInstance();
        this.remainingDelay = delay;
        this.task = task;
    }

    public CountdownTimer(long delay, Runnable task, boolean reschedule) {
        this(delay, task);
        this.reschedule = reschedule;
    }

    ScheduledTask finishTask = new ScheduledTask() {
        @Override
        public final void run() {
            running = false;
            remainingDelay = -1;
            if (reschedule) {
                GlobalConfig2.getInstance().runOnMainThread(task);
            } else {
                GlobalConfig2.getInstance();
                GlobalConfig2.runOnBackgroundThread(task);
            }
        }
    };

    public synchronized void start() {
        if (remainingDelay < 0) {
            return;
        }
        if (!running) {
            running = true;
            startTime = SystemClock.elapsedRealtime();
            scheduler.postDelayed(finishTask, remainingDelay, false);
        }
    }

    public synchronized void pause() {
        if (running) {
            running = false;
            // Started with 5000 ms and paused 2000 ms later, the timer keeps 3000 ms for the next
            // start.
            remainingDelay -= SystemClock.elapsedRealtime() - startTime;
            scheduler.cancel(finishTask);
        }
    }

    public synchronized void cancel() {
        running = false;
        scheduler.cancel(finishTask);
        remainingDelay = -1;
    }
}
