// Stand-in for com.kwad.components.ad.reward.model.AdCardModel of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.model;

public class AdCardModel {
    public static com.kwad.components.ad.reward.model.AdCardModel fromData(com.kwad.components.ad.reward.card.RewardCardData p0, boolean p1) { return new com.kwad.components.ad.reward.model.AdCardModel(); }
    public int getButtonStyle() { return 0; }
    public com.kwad.sdk.core.response.model.AdTemplate getAdTemplate() { return null; }
    public java.lang.CharSequence getTitle() { return null; }
    public java.lang.CharSequence getDesc() { return null; }
    public boolean isAltDesc() { return false; }
    public java.lang.Object getTags() { return null; }
    public java.lang.Object getButtonText() { return null; }
    public String getIconUrl() { return null; }
    public static com.kwad.components.ad.reward.model.AdCardModel fromTemplate(java.lang.Object p0) { return new com.kwad.components.ad.reward.model.AdCardModel(); }
}
