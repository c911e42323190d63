// Stand-in for com.anythink.core.common.schedule.ScheduledTask of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.schedule;

public interface ScheduledTask extends java.lang.Runnable {
    default void run() {}
}
