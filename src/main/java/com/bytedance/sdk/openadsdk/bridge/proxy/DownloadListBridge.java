/*
 * Passes a status code with a message, or a list of BitmapBridge objects, to the wrapped Bridge.
 * Each method packs its arguments with gs in parameter order and calls bridge.call with its own
 * fixed id.
 */
package com.bytedance.sdk.openadsdk.bridge.proxy;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.BitmapBridge;

import java.util.List;

public class DownloadListBridge {
    private final Bridge bridge;
    public DownloadListBridge(Bridge bridge) {
        // A null bridge is swapped for gs.d before it is stored.
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public void setStatus(int code, String msg) {
        gs b = gs.b(2);
        b.e(0, code);
        b.i(1, msg);
        bridge.call(172101, b.m(), Void.class);
    }
    public void upload(List<BitmapBridge> active) {
        gs b = gs.b(1);
        b.h(0, active);
        bridge.call(172102, b.m(), Void.class);
    }
}
