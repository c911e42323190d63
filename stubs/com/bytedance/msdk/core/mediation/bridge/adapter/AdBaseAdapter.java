// Stand-in for com.bytedance.msdk.core.mediation.bridge.adapter.AdBaseAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.mediation.bridge.adapter;

public class AdBaseAdapter {
    /** The SDK side of the bridge that this adapter's calls go through; none is handed in here. */
    protected com.bykv.vk.openvk.api.proto.Caller caller;
    public void notifyAdLoaded(java.util.ArrayList p0) { }
    public void notifyAdFailed(int p0, java.lang.String p1) { }
    protected void prepare(android.content.Context p0) {}
    /** The slot and the network's config this adapter loads for. */
    public com.bytedance.msdk.core.k.k adSlot;
    public cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig adConfig;
    public boolean shouldPost() { return false; }
}
