// Stand-in for cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxCampaignBean of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.utils.smart.bean;

public class EvvitraNxCampaignBean {
    public static class DataBean {
        public static class ScenesRealTimeListBean {
            public <R> R getKey() { return null; }
        }
        public java.lang.String getCreativeId() { return null; }
        public java.lang.Object getBundle() { return null; }
        public java.util.List<cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxCampaignBean.DataBean.ScenesRealTimeListBean> getScenesRealTimeList() { return null; }
    }
    public int getCode() { return 0; }
    public java.util.List<cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxCampaignBean.DataBean> getData() { return null; }
}
