/*
 * Forwards banner results to the wrapped Bridge: setCode sends a code and message, and uploadItems
 * sends a NativeAdHandler list. Each method packs its arguments with gs and passes them to
 * bridge.call under its own fixed id with Void.class.
 */
package com.bytedance.sdk.openadsdk.bridge.proxy;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.NativeAdHandler;

import java.util.List;

public class BannerBridge {
    private final Bridge bridge;
    public BannerBridge(Bridge bridge) {
        // A null argument is replaced by gs.d before the field is set.
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public void setCode(int code, String msg) {
        gs b = gs.b(2);
        b.e(0, code);
        b.i(1, msg);
        bridge.call(143101, b.m(), Void.class);
    }
    public void uploadItems(List<NativeAdHandler> item) {
        gs b = gs.b(1);
        b.h(0, item);
        bridge.call(143102, b.m(), Void.class);
    }
}
