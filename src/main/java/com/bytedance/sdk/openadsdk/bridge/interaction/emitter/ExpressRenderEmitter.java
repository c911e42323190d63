/*
 * Reports an express render result over a Bridge as call 142101, with the view, width, height and
 * success flag at positions 0 to 3. ExpressRenderHandler reads that id and layout, so the two must
 * change together.
 */
package com.bytedance.sdk.openadsdk.bridge.interaction.emitter;

import android.view.View;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;

public class ExpressRenderEmitter {
    private final Bridge bridge;

    public ExpressRenderEmitter(Bridge bridge) {
        if (bridge == null) {
            bridge = gs.d;
        }
        this.bridge = bridge;
    }

    public void notifyRenderResult(View view, float width, float height, boolean success) {
        gs valueBox = gs.b(4);
        valueBox.h(0, view);
        valueBox.d(1, width);
        valueBox.d(2, height);
        valueBox.j(3, success);

        bridge.call(142101, valueBox.m(), Void.class);

    }
}
