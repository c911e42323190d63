// Stand-in for cn.evvitra.ad.inland.core.init.AdConfigLoader of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.init;

public class AdConfigLoader {
    public interface ConfigLoadListener {
        default void onSuccess() {}
        default void onFail(cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError p0) {}
    }
}
