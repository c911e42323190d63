// Stand-in for com.bytedance.msdk.core.adn.custom.impl.CustomBridgeLoader of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.adn.custom.impl;

public class CustomBridgeLoader extends com.bytedance.msdk.core.adn.custom.base.BridgeLoader {
    /** Loads through the network's custom adapter: no ad network stands behind it here, so the load fails. */
    public void loadAd(android.content.Context context, com.bykv.vk.openvk.api.proto.Bridge bridge, com.bytedance.msdk.api.model.AdInfo2 adSlot, com.bytedance.msdk.core.setting.AdSetting setting, com.bytedance.msdk.core.adn.custom.base.BridgeLoadCallback callback) {
        if (callback != null) {
            callback.onAdLoadFail(40001, "ad network not available");
        }
    }
}
