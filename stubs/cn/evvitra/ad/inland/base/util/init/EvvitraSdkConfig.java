// Stand-in for cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraSdkConfig {
    public static class Builder {
        public cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig.Builder setAppId(java.lang.String p0) { return this; }
        public cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig.Builder setAppKey(java.lang.String p0) { return this; }
        public cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig.Builder setEnableLog(java.lang.Object p0) { return this; }
        public cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig.Builder setPrivateController(cn.evvitra.ad.inland.base.util.init.EvvitraPrivateController p0) { return this; }
        public cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig build() { return null; }
    }
}
