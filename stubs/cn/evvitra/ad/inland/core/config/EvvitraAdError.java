// Stand-in for cn.evvitra.ad.inland.core.config.EvvitraAdError of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.config;

public class EvvitraAdError {
    public <R> R getCode() { return null; }
    public java.lang.CharSequence getDesc() { return null; }
    public java.lang.String getPlatformMSG() { return null; }
    public <R> R getFullErrorInfo() { return null; }
    public EvvitraAdError(java.lang.Object p0, java.lang.Object p1) { }
    public EvvitraAdError(java.lang.Object p0, java.lang.Object p1, java.lang.String p2, java.lang.String p3) { }
    public EvvitraAdError(int p0, java.lang.Object p1, java.lang.String p2, java.lang.String p3) { }
}
