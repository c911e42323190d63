// Stand-in for cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxCampaignBean of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.utils.smart.bean;

public class EvvitraNxCampaignBean {
    public static class DataBean {
        public static class ScenesRealTimeListBean {
            public <R> R getKey() { return null; }
        }
        public java.lang.String getCreativeId() { return null; }
        public java.lang.Object getBundle() { return null; }
        public <R> R getScenesRealTimeList() { return null; }
    }
    public <R> R getCode() { return null; }
    public <R> R getData() { return null; }
}
