// Stand-in for cn.evvitra.ad.inland.base.ConfirmOpenUrlCallback of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class ConfirmOpenUrlCallback {
    public ConfirmOpenUrlCallback(java.lang.String p0) { }
}
