// Stand-in for com.bytedance.msdk.load.ad.FullVideoAdHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.ad;

public class FullVideoAdHandler extends com.bytedance.msdk.load.ad.AdFormatHandler {
    public FullVideoAdHandler(com.bytedance.msdk.load.model.request.AdnRequest p0) { }
}
