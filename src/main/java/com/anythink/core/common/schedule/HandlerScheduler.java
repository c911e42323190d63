/*
 * Implements Scheduler with two Android Handlers created once in a lazily built singleton, one on
 * the main looper and one obtained from ThreadManager for background work. postDelayed picks a
 * handler by the main flag and drops the task if that handler is null. cancel removes the task
 * from both handlers, so callers need not track which one it was posted to.
 */
package com.anythink.core.common.schedule;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.common.thread.ThreadManager;

public class HandlerScheduler implements Scheduler {
    private final Handler workerHandler;
    private final Handler mainHandler;

    private static volatile HandlerScheduler instance;

    private HandlerScheduler() {
        workerHandler = ThreadManager.getInstance().getHandler(12);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Scheduler getInstance() {
        if (instance == null) {
            synchronized (HandlerScheduler.class) {
                if (instance == null) {
                    instance = new HandlerScheduler();
                }
            }
        }
        return instance;
    }

    @Override
    public final void postDelayed(ScheduledTask task, long delay, boolean main) {
        Handler handler = main ? mainHandler : workerHandler;
        if (handler == null) {
            return;
        }
        handler.postDelayed(task, delay);
    }

    @Override
    public final void cancel(ScheduledTask task) {
        if (mainHandler != null && task != null) {
            mainHandler.removeCallbacks(task);
        }
        if (workerHandler != null && task != null) {
            workerHandler.removeCallbacks(task);
        }
    }
}
