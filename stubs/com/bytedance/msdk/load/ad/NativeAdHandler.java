// Stand-in for com.bytedance.msdk.load.ad.NativeAdHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.ad;

public class NativeAdHandler extends com.bytedance.msdk.load.ad.AdFormatHandler {
    public NativeAdHandler(com.bytedance.msdk.load.model.request.AdnRequest p0, com.bytedance.msdk.chain.bridge.BridgeAdLoader p1) { }
}
