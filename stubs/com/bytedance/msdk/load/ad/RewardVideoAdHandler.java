// Stand-in for com.bytedance.msdk.load.ad.RewardVideoAdHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.ad;

public class RewardVideoAdHandler extends com.bytedance.msdk.load.ad.AdFormatHandler {
    public RewardVideoAdHandler(com.bytedance.msdk.load.model.request.AdnRequest p0) { }
}
