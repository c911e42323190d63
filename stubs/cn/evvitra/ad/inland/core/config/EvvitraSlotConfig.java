// Stand-in for cn.evvitra.ad.inland.core.config.EvvitraSlotConfig of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core.config;

public class EvvitraSlotConfig {
    public static class Builder {
        public cn.evvitra.ad.inland.core.config.EvvitraSlotConfig.Builder setSlotID(java.lang.String p0) { return this; }
        public cn.evvitra.ad.inland.core.config.EvvitraSlotConfig.Builder setSize(int p0, int p1) { return this; }
        public <R> R setSize(float p0, float p1) { return null; }
        public cn.evvitra.ad.inland.core.config.EvvitraSlotConfig.Builder setTolerateTime(int p0) { return this; }
        public cn.evvitra.ad.inland.core.config.EvvitraSlotConfig.Builder setImageScale(int p0) { return this; }
        public cn.evvitra.ad.inland.core.config.EvvitraSlotConfig build() { return null; }
    }
    public java.lang.String getSlotID() { return null; }
    public float getWidth() { return 0; }
    public float getHeight() { return 0; }
    public boolean isHideSkip() { return false; }
    public int getInterstitialCloseTime() { return 0; }
}
