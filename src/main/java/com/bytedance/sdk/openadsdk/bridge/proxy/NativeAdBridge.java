/*
 * Drives the wrapped Bridge for native ads: clear, setConfig, start and stop each pack their
 * arguments with gs and call bridge.call under a fixed id. start and stop send the same kind of
 * ActivityAdBridge argument under different ids.
 */
package com.bytedance.sdk.openadsdk.bridge.proxy;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.ActivityAdBridge;

public class NativeAdBridge {
    private final Bridge bridge;
    public NativeAdBridge(Bridge bridge) {
        // A null bridge is swapped for gs.d before the field is set.
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public void clear() {
        // The number passed to gs.b equals the argument count in every method here: 0 for clear, 1
        // for start and stop, and 2 for setConfig.
        gs b = gs.b(0);

        bridge.call(124104, b.m(), Void.class);
    }
    public void setConfig(int code, String msg) {
        gs b = gs.b(2);
        b.e(0, code);
        b.i(1, msg);
        bridge.call(124101, b.m(), Void.class);
    }
    public void start(ActivityAdBridge act) {
        gs b = gs.b(1);
        b.h(0, act);
        bridge.call(124102, b.m(), Void.class);
    }
    public void stop(ActivityAdBridge act) {
        gs b = gs.b(1);
        b.h(0, act);
        bridge.call(124103, b.m(), Void.class);
    }
}
