/*
 * Adds pause, resume and view-binding calls to ExpressRenderEmitter, sending each through the
 * bridge under ids 142103, 142104 and 142102.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge.client;

import android.view.View;

import com.bykv.core.bridge.proto.values.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ExpressRenderEmitter;

public class AdRenderBridge extends ExpressRenderEmitter {
    private final Bridge bridge3;

    public AdRenderBridge(Bridge bridge) {
        super(bridge);
        // The superclass gets the bridge as passed, possibly null, while bridge3 holds the
        // null-replaced one that this class's own calls use.
        this.bridge3 = bridge == null ? BridgeValues.defaultBridge : bridge;
    }

    public void pause() {
        BridgeValues valueSet = BridgeValues.create(0);
        bridge3.call(142103, valueSet.build(), Void.class);
    }

    public void resume() {
        BridgeValues valueSet = BridgeValues.create(0);
        bridge3.call(142104, valueSet.build(), Void.class);
    }

    public void bindView(View view, String clickable, int flags) {
        // The view, the clickable string and the flags go in slots 0, 1 and 2.
        BridgeValues valueSet = BridgeValues.create(3);
        valueSet.putObject(0, view);
        valueSet.putString(1, clickable);
        valueSet.putInt(2, flags);
        bridge3.call(142102, valueSet.build(), Void.class);
    }
}
