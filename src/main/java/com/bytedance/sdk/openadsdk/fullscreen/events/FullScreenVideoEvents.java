/*
 * Sends full-screen video ad events to a Bridge: show, click, skip, complete and close. Each is
 * one call with a fixed event code and a value set built from BridgeValues.create(0). The codes
 * are the ones FullScreenVideoBridge.dispatchEvent switches on, so a FullScreenVideoBridge given
 * here relays each notify method to the matching listener callback.
 */
package com.bytedance.sdk.openadsdk.fullscreen.events;

import com.bykv.core.bridge.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;

public class FullScreenVideoEvents {

    private final Bridge bridge;

    public FullScreenVideoEvents(Bridge bridge) {
        // A null bridge is replaced by BridgeValues.DEFAULT_BRIDGE, so the notify methods need no
        // null check.
        this.bridge = bridge == null ? BridgeValues.DEFAULT_BRIDGE : bridge;
    }

    public void notifyShow() {
        BridgeValues values = BridgeValues.create(0);
        bridge.call(131101, values.build(), Void.class);
    }

    public void notifyClick() {
        BridgeValues values = BridgeValues.create(0);
        bridge.call(131102, values.build(), Void.class);
    }

    public void notifySkip() {
        BridgeValues values = BridgeValues.create(0);
        bridge.call(131105, values.build(), Void.class);
    }

    public void notifyComplete() {
        BridgeValues values = BridgeValues.create(0);
        bridge.call(131104, values.build(), Void.class);
    }

    public void notifyClose() {
        BridgeValues values = BridgeValues.create(0);
        bridge.call(131103, values.build(), Void.class);
    }
}
