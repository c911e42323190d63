/*
 * Sends draw results through the wrapped Bridge: setDrawCode packs a code and message, and
 * uploadDraw packs a RewardBridge list. Both hand the packed arguments to bridge.call under
 * distinct fixed ids.
 */
package com.bytedance.sdk.openadsdk.bridge.proxy;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.RewardBridge;

import java.util.List;

public class DrawBridge {
    private final Bridge bridge;
    public DrawBridge(Bridge bridge) {
        // A null argument is replaced by gs.d before being stored.
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public void setDrawCode(int code, String msg) {
        gs b = gs.b(2);
        b.e(0, code);
        b.i(1, msg);
        bridge.call(164101, b.m(), Void.class);
    }
    public void uploadDraw(List<RewardBridge> ad) {
        gs b = gs.b(1);
        b.h(0, ad);
        bridge.call(164102, b.m(), Void.class);
    }
}
