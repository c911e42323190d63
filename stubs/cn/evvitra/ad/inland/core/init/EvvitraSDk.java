// Stand-in for cn.evvitra.ad.inland.core.init.EvvitraSDk of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.init;

public class EvvitraSDk {
    public static void a(android.app.Application p0, cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig p1) { }
}
