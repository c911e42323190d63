// Stand-in for cn.evvitra.ad.inland.core.config.EvvitraSlotConfig of the ad aggregation SDK (not served): an ad slot's settings, kept as given to its builder.
package cn.evvitra.ad.inland.core.config;

public class EvvitraSlotConfig {
    public static class Builder {
        private final EvvitraSlotConfig config = new EvvitraSlotConfig();
        public Builder setSlotID(String slotId) { config.slotId = slotId; return this; }
        public Builder setSize(float width, float height) { config.width = width; config.height = height; return this; }
        public Builder setTolerateTime(float seconds) { config.tolerateTime = seconds; return this; }
        public Builder setImageScale(int scale) { config.imageScale = scale; return this; }
        public EvvitraSlotConfig build() { return config; }
    }
    private String slotId;
    private float width;
    private float height;
    private float tolerateTime;
    private int imageScale;
    private boolean hideSkip;
    private int interstitialCloseTime;
    public String getSlotID() { return slotId; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public boolean isHideSkip() { return hideSkip; }
    public int getInterstitialCloseTime() { return interstitialCloseTime; }
}
