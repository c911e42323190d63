// Stand-in for com.bytedance.msdk.api.model.ad.listener.MediaAd of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.model.ad.listener;

public class MediaAd {
    public void onAdShow(java.lang.Object p0) { }
    public void onAdClicked() { }
    public void onAdDismiss(java.lang.Object p0) { }
}
