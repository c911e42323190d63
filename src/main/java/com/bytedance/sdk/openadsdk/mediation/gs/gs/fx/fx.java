/*
 * Sends two calls over a Bridge and ignores any reply: a passes an int code and a message as call
 * type 270030, and b passes a key and a handler as call type 270029.
 */
package com.bytedance.sdk.openadsdk.mediation.gs.gs.fx;

import com.bykv.vk.openvk.api.proto.Bridge;

public class fx {

    private final Bridge a;

    public fx(Bridge bridge) {
        // A null bridge is swapped for gs.d rather than being stored.
        if (bridge == null) {
            bridge = com.bykv.fx.fx.fx.fx.gs.d;
        }
        this.a = bridge;
    }

    public void a(int code, String msg) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(2);
        values.e(0, code);
        values.i(1, msg);
        a.call(270030, values.m(), Void.class);
    }

    public void b(String key, com.bytedance.sdk.openadsdk.mediation.gs.gs.gs.fx handler) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(2);
        // The key goes at index 0 and the handler at index 1, the same positions the handler class
        // reads when answering its own call.
        values.i(0, key);
        values.h(1, handler);
        a.call(270029, values.m(), Void.class);
    }

}
