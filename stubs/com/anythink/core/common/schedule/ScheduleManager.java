// Stand-in for com.anythink.core.common.schedule.ScheduleManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.schedule;

public class ScheduleManager {
    private static com.anythink.core.common.schedule.ScheduleManager getInstanceInstance;
    public static synchronized com.anythink.core.common.schedule.ScheduleManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.schedule.ScheduleManager(); return getInstanceInstance; }
    private long delayMillis;
    public void setDelay(long millis) { this.delayMillis = millis; }
    public void updateTask(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, boolean p4) { }
}
