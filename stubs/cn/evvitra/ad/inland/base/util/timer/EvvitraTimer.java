// Stand-in for cn.evvitra.ad.inland.base.util.timer.EvvitraTimer of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.timer;

public class EvvitraTimer {
    private static cn.evvitra.ad.inland.base.util.timer.EvvitraTimer getInstanceInstance;
    public static synchronized cn.evvitra.ad.inland.base.util.timer.EvvitraTimer getInstance() { if (getInstanceInstance == null) getInstanceInstance = new cn.evvitra.ad.inland.base.util.timer.EvvitraTimer(); return getInstanceInstance; }
    public java.util.concurrent.ScheduledFuture startSingleTimer(int p0, cn.evvitra.ad.inland.base.HeartbeatTask p1) { return null; }
    public java.util.concurrent.ScheduledFuture startSingleTimerMillisecond(int p0, java.lang.Runnable p1) { return null; }
}
