// Stand-in for cn.evvitra.ad.inland.ad.utils.smart.EvvitraDownGyUtil of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.utils.smart;

public class EvvitraDownGyUtil {
    public static <R> R getAESParameterUpDpJson(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) { return null; }
}
