// Stand-in for cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorPara of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.utils.sensor;

public class EvvitraSensorPara {
    public static class EvvitraSensorMaxPara {
    }
}
