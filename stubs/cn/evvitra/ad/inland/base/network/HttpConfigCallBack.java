// Stand-in for cn.evvitra.ad.inland.base.network.HttpConfigCallBack of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.network;

public interface HttpConfigCallBack {
    default void onSuccess(java.lang.String p0, java.lang.Object p1) {}
    default void onFail(cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError p0) {}
}
