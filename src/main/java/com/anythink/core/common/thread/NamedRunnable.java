/*
 * Base task for the thread pool: run renames the current thread to threadName (default
 * anythink_default_thread), then calls the subclass's execute.
 */
package com.anythink.core.common.thread;

public abstract class NamedRunnable implements Runnable {

    private long delayMillis = 0;
    private String threadName = "anythink_default_thread";

    public final void setDelay(long ms) {
        this.delayMillis = ms;
    }

    public final void setThreadName(String name) {
        this.threadName = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(threadName);
        execute();
    }

    public abstract void execute();
}
