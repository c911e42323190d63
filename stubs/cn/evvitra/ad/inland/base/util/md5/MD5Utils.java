// Stand-in for cn.evvitra.ad.inland.base.util.md5.MD5Utils of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.md5;

public class MD5Utils {
    public static java.lang.String getMD5Code(java.lang.String p0) { return null; }
}
