// Stand-in for cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.init;

public interface EvvitraMediaInitCallback {
    default void onFail(java.lang.String p0) {}
    default void onSuccess() {}
}
