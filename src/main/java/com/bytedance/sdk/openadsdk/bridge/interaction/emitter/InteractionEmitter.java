/*
 * Forwards ad show (141101), click (141102) and dismiss (141103) notices over a Bridge. Show and
 * click put the view at position 0 and the ad handler at 1. Dismiss sends only the handler, at 0.
 * InteractionListenerHandler decodes exactly these ids and positions.
 */
package com.bytedance.sdk.openadsdk.bridge.interaction.emitter;

import android.view.View;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.NativeAdHandler;

public class InteractionEmitter {
    private final Bridge bridge;

    public InteractionEmitter(Bridge bridge) {
        // A null bridge is replaced by gs.d, as in the other emitters.
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public void notifyAdShow(View view, NativeAdHandler adHandler) {
        gs valueBox = gs.b(2);
        valueBox.h(0, view);
        valueBox.h(1, adHandler);

        bridge.call(141101, valueBox.m(), Void.class);

    }

    public void notifyAdDismiss(NativeAdHandler adHandler) {
        gs valueBox = gs.b(1);
        valueBox.h(0, adHandler);

        bridge.call(141103, valueBox.m(), Void.class);

    }

    public void notifyAdClick(View view, NativeAdHandler adHandler) {

        gs valueBox = gs.b(2);
        valueBox.h(0, view);
        valueBox.h(1, adHandler);

        bridge.call(141102, valueBox.m(), Void.class);

    }
}
