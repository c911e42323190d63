// Stand-in for com.anythink.core.common.model.OfferData of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class OfferData extends com.anythink.core.common.model.AdSetting {
    public <R> R getDescription() { return null; }
    public <R> R getDescriptionMode() { return null; }
    public char[] getLandingType() { return null; }
    public java.lang.CharSequence getTextB() { return null; }
    public <R> R getClickLimitMode() { return null; }
    public <R> R getSinglePictureSplashStyle() { return null; }
    public <R> R getTextA() { return null; }
    public <R> R getAssembleSplashStyle() { return null; }
    public char[] getPlatformType() { return null; }
    public <R> R getOfferFlag() { return null; }
    public <R> R getOfferType() { return null; }
    public <R> R getPreloadMode() { return null; }
    public <R> R getPreloadUrl() { return null; }
    public <R> R getTemplateType() { return null; }
    public <R> R getTemplateUrl() { return null; }
    public <R> R getPlayAreaMode() { return null; }
    public <R> R getFallbackRenderType() { return null; }
}
