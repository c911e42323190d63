/*
 * Adds method id 130101 to the dispatch inherited from InterstitialBridge. The Bridge at key 0
 * becomes a VideoBridge when the value at key 1 is 1, otherwise a FullScreenVideoEvents, and is
 * passed to setVideoListener before null is returned. Every other id goes to the superclass
 * unchanged.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.ad.InterstitialBridge;
import com.bytedance.sdk.openadsdk.fullscreen.events.FullScreenVideoEvents;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.adapter.VideoBridge;

public abstract class ManagerBridge extends InterstitialBridge {

    @Override
    public <T> T call(int methodId, ValueSet client, Class<T> cls) {
        if (methodId == 130101) {
            final Bridge bridge = client.h(0, Bridge.class);
            int type = client.j(1);
            setVideoListener(type == 1 ? new VideoBridge(client.h(0, Bridge.class)) : new FullScreenVideoEvents(client.h(0, Bridge.class)));
            return null;
        }
        return super.call(methodId, client, cls);
    }

    public <R> R setVideoListener(java.lang.Object p0) { return null; }
}
