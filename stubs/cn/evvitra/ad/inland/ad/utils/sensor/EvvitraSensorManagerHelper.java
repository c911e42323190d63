// Stand-in for cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorManagerHelper of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.utils.sensor;

public class EvvitraSensorManagerHelper {
    private static cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorManagerHelper getInstanceInstance;
    public static synchronized cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorManagerHelper getInstance() { if (getInstanceInstance == null) getInstanceInstance = new cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorManagerHelper(); return getInstanceInstance; }
    public void startRecordMax(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0) { }
    public cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorPara.EvvitraSensorMaxPara endRecordMax() { return null; }
}
