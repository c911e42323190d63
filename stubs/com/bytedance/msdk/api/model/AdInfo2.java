// Stand-in for com.bytedance.msdk.api.model.AdInfo2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.model;

public class AdInfo2 extends com.bytedance.msdk.api.info.AdInfo2 {
    public int getAdType() { return 0; }
    public <R> R setLoadMode(int p0) { return null; }
    public <R> R getAdnId() { return null; }
    public <R> R getAdUnitId() { return null; }
    public <R> R getAdSubType() { return null; }
    public java.lang.Object getRequestApiFlag() { return null; }
    public <R> R getCacheExpireDuration() { return null; }
    public java.lang.Object getAcRequestId() { return null; }
    public java.util.Map getExtraParams() { return null; }
    public java.lang.String getUniqueKey() { return null; }
    public float getPrice() { return 0; }
    public java.lang.String getSlotId() { return null; }
    public java.lang.String getExtraData() { return null; }
}
