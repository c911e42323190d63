// Stand-in for com.anythink.core.common.waterfall.WaterfallCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.waterfall;

public interface WaterfallCallback {
    default void onAdapterLoaded(com.anythink.core.common.model.Offer p0, com.anythink.core.api.ATBaseAdAdapter p1) {}
    default void onRequestStart(com.anythink.core.common.model.Offer p0) {}
    default void onAdLoadFailed(java.lang.String p0, com.anythink.core.api.ATBaseAdAdapter p1, com.anythink.core.common.waterfall.AdLoadResult p2) {}
    default void onAdLoaded(java.lang.String p0, com.anythink.core.api.ATBaseAdAdapter p1, com.anythink.core.api.BaseAd... p2) {}
    default void applyAdapterSetting(com.anythink.core.api.ATBaseAdAdapter p0, java.lang.String p1) {}
    default void onAdLoadInfo(java.lang.String p0, com.anythink.core.api.ATBaseAdAdapter p1, com.anythink.core.common.model.AdRequest p2, com.anythink.core.common.model.AdLoadInfo p3) {}
    default void onRequestFinished(java.lang.String p0, java.lang.String p1) {}
}
