/*
 * Reports full-screen events to the wrapped Bridge through four methods, each packing its
 * arguments with gs and calling bridge.call with its own fixed id and Void.class. The three
 * single-argument methods send one ValueBridge or NativeViewBridge, and reportPair sends both in
 * one call.
 */
package com.bytedance.sdk.openadsdk.bridge.proxy;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.NativeViewBridge;
import com.bytedance.sdk.openadsdk.bridge.ad.ValueBridge;

public class FullScreenBridge {
    private final Bridge bridge;
    public FullScreenBridge(Bridge bridge) {
        // A null argument is replaced by gs.d before being stored.
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public void reportFirst(ValueBridge m) {
        gs b = gs.b(1);
        b.h(0, m);
        bridge.call(114103, b.m(), Void.class);
    }
    public void reportSecond(NativeViewBridge ad) {
        gs b = gs.b(1);
        b.h(0, ad);
        bridge.call(114102, b.m(), Void.class);
    }
    public void reportPair(NativeViewBridge ad, ValueBridge m) {
        // The ad is packed at position 0 and the value at position 1, following the parameter
        // order.
        gs b = gs.b(2);
        b.h(0, ad);
        b.h(1, m);
        bridge.call(114105, b.m(), Void.class);
    }
    public void reportThird(NativeViewBridge ad) {
        gs b = gs.b(1);
        b.h(0, ad);
        bridge.call(114104, b.m(), Void.class);
    }
}
