// Stand-in for cn.evvitra.ad.inland.core.ConfigResponseCallback of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class ConfigResponseCallback {
    public ConfigResponseCallback(cn.evvitra.ad.inland.core.init.AppConfigInitListener p0, java.lang.String p1) { }
}
