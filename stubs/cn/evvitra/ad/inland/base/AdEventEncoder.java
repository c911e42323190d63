// Stand-in for cn.evvitra.ad.inland.base.AdEventEncoder of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class AdEventEncoder {
    public static java.lang.Object buildPayload(java.util.ArrayList p0) { return null; }
    public static java.lang.String encode(java.lang.Object p0) { return null; }
}
