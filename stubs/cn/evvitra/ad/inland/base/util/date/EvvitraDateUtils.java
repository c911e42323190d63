// Stand-in for cn.evvitra.ad.inland.base.util.date.EvvitraDateUtils of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.date;

public class EvvitraDateUtils {
    public static <R> R getFormatDate(long p0) { return null; }
}
