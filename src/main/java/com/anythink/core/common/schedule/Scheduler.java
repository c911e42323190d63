/*
 * Contract for posting a delayed task, on the main or a worker thread, and cancelling it.
 */
package com.anythink.core.common.schedule;

public interface Scheduler {
    void postDelayed(ScheduledTask task, long delay, boolean main);
    void cancel(ScheduledTask task);
}
