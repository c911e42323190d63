// Stand-in for com.bytedance.msdk.core.ad.loader.adapter.AdBaseAdapter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.ad.loader.adapter;

public class AdBaseAdapter {
    /** The SDK side of the bridge that this adapter's calls go through; none is handed in here. */
    protected com.bykv.vk.openvk.api.proto.Caller caller;
    public boolean isStandardMode() { return false; }
    public boolean needsThreadSwitch() { return false; }
    /** The slot and the network's config this adapter loads for. */
    public com.bytedance.msdk.core.k.k adSlot;
    public cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig adConfig;
    public java.lang.String getLoadOption() { return null; }
    public void notifyAdLoaded(java.util.ArrayList p0) { }
    public void notifyAdFailed(int p0, java.lang.String p1) { }
    protected void startLoad(android.content.Context p0) {}
}
