// Stand-in for cn.evvitra.ad.inland.base.NxTrackerReporter of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class NxTrackerReporter {
    public static void sendHistoryTracker() { }
}
