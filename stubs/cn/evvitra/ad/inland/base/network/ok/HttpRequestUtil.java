// Stand-in for cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.network.ok;

public class HttpRequestUtil {
    public static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public static <R> R getGyData(java.lang.String p0, java.lang.Object p1, cn.evvitra.ad.inland.base.ConfirmOpenUrlCallback p2) { return null; }
    public static <R> R getData(java.lang.String p0, java.lang.String p1, cn.evvitra.ad.inland.core.ConfigResponseCallback p2) { return null; }
    public static void uploadAdEventAsyn(java.lang.Object p0, java.lang.String p1) { }
}
