// Stand-in for cn.evvitra.ad.inland.base.util.init.EvvitraLocation of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraLocation {
    public EvvitraLocation(int p0, int p1, int p2) { }
}
