// Stand-in for com.bytedance.sdk.gromore.adapter.model.callback.AdViewBinder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.callback;

public class AdViewBinder {
    public void onAdLoaded(java.util.ArrayList p0) { }
    public void onError(java.lang.Object p0, java.lang.Object p1) { }
}
