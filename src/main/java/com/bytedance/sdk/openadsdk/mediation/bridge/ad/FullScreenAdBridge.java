/*
 * Adds method id 140111 to the call dispatch inherited from RewardBridge. The Bridge at key 0 is
 * wrapped as an AdRenderBridge when the value at key 1 is 1, otherwise as an ExpressRenderEmitter,
 * and passed to setRenderListener. Every other id goes to the superclass.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.ad.RewardBridge;
import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ExpressRenderEmitter;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdRenderBridge;

public abstract class FullScreenAdBridge extends RewardBridge {

    @Override
    public <T> T call(int methodId, ValueSet client, Class<T> cls) {
        if (methodId == 140111) {
            final Bridge bridge = client.h(0, Bridge.class);
            setRenderListener(client.j(1) == 1 ? new AdRenderBridge(bridge) : new ExpressRenderEmitter(bridge));
            return null;
        }
        return super.call(methodId, client, cls);
    }

    public <R> R setRenderListener(java.lang.Object p0) { return null; }
}
