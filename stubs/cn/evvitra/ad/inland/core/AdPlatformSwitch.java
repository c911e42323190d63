// Stand-in for cn.evvitra.ad.inland.core.AdPlatformSwitch of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class AdPlatformSwitch {
    public static boolean evvitraEnabled;
}
