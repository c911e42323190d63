// Stand-in for cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxConfigBean of the ad aggregation SDK (not served): the ad service's strategy config answer. No service answers here, so no bean holds data.
package cn.evvitra.ad.inland.ad.utils.smart.bean;

import java.util.List;

public class EvvitraNxConfigBean {
    public static class DataBean {
        public static class AdvertisersBean {
            public java.lang.String getBundle() { return null; }
            public java.lang.String getDpSchema() { return null; }
            public List<String> getApk() { return null; }
        }
        public static class AppstoreBean {
            public java.lang.String getUrlSchema() { return null; }
            public java.lang.String getBundle() { return null; }
        }
        public int getHeartbeatInterval() { return 0; }
        public List<AdvertisersBean> getAdvertisers() { return null; }
        public List<AppstoreBean> getAppstore() { return null; }
        public float getBidDropRate() { return 0f; }
        public int getSceneRtInterval() { return 0; }
        public int getWinDelay() { return 0; }
    }
    public int getCode() { return 0; }
    public DataBean getData() { return null; }
}
