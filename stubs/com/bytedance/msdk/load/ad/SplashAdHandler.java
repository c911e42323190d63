// Stand-in for com.bytedance.msdk.load.ad.SplashAdHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.ad;

public class SplashAdHandler extends com.bytedance.msdk.load.ad.AdFormatHandler {
    public SplashAdHandler(com.bytedance.msdk.load.model.request.AdnRequest p0) { }
}
