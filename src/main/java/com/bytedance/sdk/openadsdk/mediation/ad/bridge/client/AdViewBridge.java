/*
 * Asks a wrapped Bridge for an ad's View under id 266013, passing a MediationAdHandler, itself a
 * Bridge, in slot 0.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.client;

import android.view.View;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.MediationAdHandler;

public class AdViewBridge {
    private final Bridge bridge;

    public AdViewBridge(Bridge bridge) {
        // No default is substituted, so the bridge must be non-null before getAdView is called.
        this.bridge = bridge;
    }

    public View getAdView(MediationAdHandler adHandler) {
        BridgeValues valueSet = BridgeValues.create(1);
        valueSet.putObject(0, adHandler);
        return bridge.call(266013, valueSet.build(), View.class);
    }
}
