// Stand-in for com.dalrilor.ad.internal.AdRequestContext of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public class AdRequestContext {
    public com.dalrilor.ad.internal.MediaType getMediaType() { return null; }
    public <R> R getAdCount() { return null; }
    public <R> R getPlacementId() { return null; }
    public <R> R getAdPosition() { return null; }
    public android.content.Context getContext() { return null; }
}
