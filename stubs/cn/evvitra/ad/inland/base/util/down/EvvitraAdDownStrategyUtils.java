// Stand-in for cn.evvitra.ad.inland.base.util.down.EvvitraAdDownStrategyUtils of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.down;

public class EvvitraAdDownStrategyUtils {
    public interface AdDownStrategyListener {
        default void initCompleted() {}
    }
    private static cn.evvitra.ad.inland.base.util.down.EvvitraAdDownStrategyUtils getInstanceInstance;
    public static synchronized cn.evvitra.ad.inland.base.util.down.EvvitraAdDownStrategyUtils getInstance() { if (getInstanceInstance == null) getInstanceInstance = new cn.evvitra.ad.inland.base.util.down.EvvitraAdDownStrategyUtils(); return getInstanceInstance; }
    public static boolean debugScene10;
    public static String sceneType10;
    public static String sceneType11;
    public static String sceneType14;
    private final java.util.Map<String, Long> strategyCounts = new java.util.concurrent.ConcurrentHashMap<>();
    /** The value last stored under the key, or 0. */
    public long getStrategyBeanCount(String key) { Long v = strategyCounts.get(key); return v != null ? v : 0L; }
    public void setDownStrategyBean(String key, long value) { strategyCounts.put(key, value); }
    public void startEventUpload() { }
    public void submitDaWin(java.lang.String p0) { }
    public void StartSceneIdBean(java.lang.Object p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { }
    public void StartSceneIdBean(java.lang.Object p0, java.lang.Object p1, java.lang.String p2) { }
    public <R> R getNxRtTrackerSync(java.lang.Object p0, java.util.ArrayList p1, java.lang.String p2, java.lang.String p3) { return null; }
    public void regroupAdDownStrategysIdList(java.lang.Object p0, cn.evvitra.ad.inland.core.DownStrategyInitListener p1) { }
}
