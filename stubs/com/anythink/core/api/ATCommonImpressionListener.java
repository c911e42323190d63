// Stand-in for com.anythink.core.api.ATCommonImpressionListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface ATCommonImpressionListener {
    default void onImpression(boolean p0) {}
    default void onDisplayed() {}
    default void onAdVideoStart() {}
    default void onAdClosed() {}
    default void onShowFailed(java.lang.String p0, java.lang.String p1) {}
    default void onAdClick() {}
    default void onAdVideoEnd() {}
    default void onAdRewarded() {}
}
