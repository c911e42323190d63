// Stand-in for com.anythink.core.common.model.OfferData of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class OfferData extends com.anythink.core.common.model.AdSetting {
    public <R> R getDescription() { return null; }
    public int getDescriptionMode() { return 0; }
    public int getTimeoutMs() { return 0; }
    public int getLoadMode() { return 0; }
    public int getReadyProgress() { return 0; }
    public boolean isPreloadEnabled() { return false; }
    public long getTimeoutDelay() { return 0; }
    public int getDisplayMode() { return 0; }
    public int getLandingType() { return 0; }
    public java.lang.String getTextB() { return null; }
    public int getClickLimitMode() { return 0; }
    public int getSinglePictureSplashStyle() { return 0; }
    public int getTextA() { return 0; }
    public int getAssembleSplashStyle() { return 0; }
    public int getPlatformType() { return 0; }
    public int getOfferFlag() { return 0; }
    public int getOfferType() { return 0; }
    public int getPreloadMode() { return 0; }
    public <R> R getPreloadUrl() { return null; }
    public int getTemplateType() { return 0; }
    public <R> R getTemplateUrl() { return null; }
    public int getPlayAreaMode() { return 0; }
    public int getFallbackRenderType() { return 0; }
    public <R> R getTaskType() { return null; }
    public <R> R getCountdownTime() { return null; }
    public int getGiftStyle() { return 0; }
    public int getEndCardStyle() { return 0; }
    public int getFingerGuideType() { return 0; }
    public int getRewardTaskStyle() { return 0; }
    public int getDecorationStyle() { return 0; }
    public int getLetterStyle() { return 0; }
    public int getBackgroundStyle() { return 0; }
    public long getRemainingAmount() { return 0L; }
}
