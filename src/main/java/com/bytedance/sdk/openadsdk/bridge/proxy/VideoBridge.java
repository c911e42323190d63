/*
 * Forwards video calls to the wrapped Bridge: clear sends no arguments, setValue sends a code and
 * message, and start and stop each send one InterstitialBridge. Each call goes to bridge.call
 * under its own fixed id with Void.class.
 */
package com.bytedance.sdk.openadsdk.bridge.proxy;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.InterstitialBridge;

public class VideoBridge {
    private final Bridge bridge;
    public VideoBridge(Bridge bridge) {
        // A null argument is replaced by gs.d before being stored.
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public void clear() {
        // The count given to gs.b matches the arguments packed: 0 here, 1 in start and stop, and 2
        // in setValue.
        gs b = gs.b(0);
        bridge.call(132104, b.m(), Void.class);
    }
    public void setValue(int code, String msg) {
        gs b = gs.b(2);
        b.e(0, code);
        b.i(1, msg);
        bridge.call(132101, b.m(), Void.class);
    }
    public void start(InterstitialBridge ad) {
        gs b = gs.b(1);
        b.h(0, ad);
        bridge.call(132102, b.m(), Void.class);
    }
    public void stop(InterstitialBridge obj) {
        gs b = gs.b(1);
        b.h(0, obj);
        bridge.call(132103, b.m(), Void.class);
    }
}
