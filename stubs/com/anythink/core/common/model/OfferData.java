// Stand-in for com.anythink.core.common.model.OfferData of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class OfferData extends com.anythink.core.common.model.AdSetting {
    public <R> R getDescription() { return null; }
    public int getDescriptionMode() { return 0; }
    public char[] getLandingType() { return null; }
    public java.lang.String getTextB() { return null; }
    public int getClickLimitMode() { return 0; }
    public int getSinglePictureSplashStyle() { return 0; }
    public int getTextA() { return 0; }
    public int getAssembleSplashStyle() { return 0; }
    public char[] getPlatformType() { return null; }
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
}
