// Stand-in for com.anythink.core.common.AdRequestController of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

/**
 * Every method in this stub has an empty body. The fields start null, except loadParams, which
 * starts as a LoadParams with a zero timeout and a null dispatcher.
 */
public class AdRequestController {
    public java.lang.Object restartTask;
    public static void restartRequest(com.anythink.core.common.AdRequestController p0) { }
    public static void checkRequestState(com.anythink.core.common.AdRequestController p0) { }
    public static void notifyAdapterLoaded(com.anythink.core.common.AdRequestController p0, com.anythink.core.common.model.Offer p1, com.anythink.core.api.ATBaseAdAdapter p2) { }
    public java.util.List activeAdapters;
    public android.content.Context context;
    public void handleAdLoadFailed(java.lang.String p0, com.anythink.core.common.waterfall.AdLoadResult p1) { }
    public static void notifyAdapterFilled(com.anythink.core.common.AdRequestController p0, com.anythink.core.api.ATBaseAdAdapter p1) { }
    public java.lang.String placementId;
    public void handleAdLoaded(java.lang.String p0, com.anythink.core.api.ATBaseAdAdapter p1, java.lang.Object p2) { }
    /** The settings of this load. */
    public static class LoadParams {
        public long fetchAdTimeout;
        public com.anythink.core.common.callback.AdSourceStatusDispatcher statusDispatcher;
    }
    public LoadParams loadParams = new LoadParams();
    public static void handleRequestFinished(com.anythink.core.common.AdRequestController p0, java.lang.String p1) { }
    public void finishLoad() { }
    public static void handleLoadInfo(com.anythink.core.common.AdRequestController p0, java.lang.String p1, com.anythink.core.api.ATBaseAdAdapter p2, java.lang.Object p3, com.anythink.core.common.model.AdRequest p4) { }
}
