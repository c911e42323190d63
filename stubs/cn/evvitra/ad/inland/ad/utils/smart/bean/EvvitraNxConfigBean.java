// Stand-in for cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxConfigBean of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.utils.smart.bean;

public class EvvitraNxConfigBean {
    public static class DataBean {
        public static class AdvertisersBean {
            public java.lang.String getBundle() { return null; }
            public java.lang.String getDpSchema() { return null; }
            public <R> R getApk() { return null; }
        }
        public static class AppstoreBean {
            public java.lang.String getUrlSchema() { return null; }
            public java.lang.String getBundle() { return null; }
        }
    }
    public int getCode() { return 0; }
    public <R> R getData() { return null; }
    public <R> R getHeartbeatInterval() { return null; }
    public <R> R getAdvertisers() { return null; }
    public <R> R getAppstore() { return null; }
    public <R> R getBidDropRate() { return null; }
    public <R> R getSceneRtInterval() { return null; }
    public <R> R getWinDelay() { return null; }
}
