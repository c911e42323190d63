// Stand-in for cn.evvitra.ad.inland.base.javabean.EvvitraAdLimitStrategyBean of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraAdLimitStrategyBean {
    public static class AdLimitStrategyBean {
        public long getLasttime() { return 0; }
        public int getCount() { return 0; }
        public <R> R getAdSrcName() { return null; }
        public <R> R setAdSrcName(java.lang.String p0) { return null; }
        public <R> R setCount(int p0) { return null; }
        public <R> R setLasttime(int p0) { return null; }
    }
    public java.util.List<cn.evvitra.ad.inland.base.javabean.EvvitraAdLimitStrategyBean.AdLimitStrategyBean> getAdLimitStrategyBean() { return null; }
    public <R> R setAdLimitStrategyBean(java.util.List p0) { return null; }
}
