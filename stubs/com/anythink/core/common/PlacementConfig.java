// Stand-in for com.anythink.core.common.PlacementConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class PlacementConfig {
    /**
     * getInstance ignores its arguments and makes a new object on each call; canReload returns
     * false, and every other getter and loadAd returns null.
     */
    public static com.anythink.core.common.PlacementConfig getInstance(android.content.Context p0, java.lang.String p1, java.lang.String p2) { return new com.anythink.core.common.PlacementConfig(); }
    public boolean canReload(java.lang.Object p0, int p1) { return false; }
    public <R> R getAdRequest() { return null; }
    public <R> R loadAd(android.content.Context p0, java.lang.String p1, java.lang.String p2, com.anythink.core.common.model.RequestParams p3, java.lang.Object p4) { return null; }
    public com.anythink.core.common.model.AdEntry getCachedAd(android.content.Context p0, boolean p1, boolean p2, com.anythink.core.common.model.ShowRequest p3) { return null; }
    public java.lang.Object getPlacementStrategy() { return null; }
    public java.util.List<com.anythink.core.api.ATAdInfo> getAdInfoList(android.content.Context p0) { return null; }
    public <R> R loadAd(android.content.Context p0, java.lang.String p1, java.lang.String p2, com.anythink.core.common.model.RequestParams p3, com.anythink.core.common.callback.AdLoadCallback p4) { return null; }
    public void updateCachedOffers(java.lang.Object p0) { }
}
