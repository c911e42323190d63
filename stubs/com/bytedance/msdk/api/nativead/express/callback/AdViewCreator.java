// Stand-in for com.bytedance.msdk.api.nativead.express.callback.AdViewCreator of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.nativead.express.callback;

public interface AdViewCreator extends com.bytedance.msdk.api.ad.banner.listener.AdEventListener {
    default android.view.View createView(com.bytedance.msdk.api.nativead.express.callback.RenderModel p0) { return null; }
}
