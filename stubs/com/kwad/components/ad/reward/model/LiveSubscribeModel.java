// Stand-in for com.kwad.components.ad.reward.model.LiveSubscribeModel of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.model;

public class LiveSubscribeModel {
    public static com.kwad.components.ad.reward.model.LiveSubscribeModel from(com.kwad.sdk.core.response.model.AdTemplate p0) { return new com.kwad.components.ad.reward.model.LiveSubscribeModel(); }
    public java.lang.CharSequence getAuthorName() { return null; }
    public java.lang.CharSequence getDescription() { return null; }
    public java.lang.CharSequence getButtonText() { return null; }
    public java.lang.String getAvatarUrl() { return null; }
    public <R> R getAdTemplate() { return null; }
    public boolean showFollowerArea() { return false; }
    public java.lang.String getFollowerCount() { return null; }
    public java.util.List<java.lang.String> getFollowerAvatars() { return null; }
}
