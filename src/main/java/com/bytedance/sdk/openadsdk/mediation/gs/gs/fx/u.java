/*
 * Has the same shape as the fx class beside it but uses other call types: a sends a code and a
 * message as 270027, and b sends a key and a handler as 270026. That handler is the bridge type
 * that answers call 270028.
 */
package com.bytedance.sdk.openadsdk.mediation.gs.gs.fx;

import com.bykv.vk.openvk.api.proto.Bridge;

public class u {

    private final Bridge a;

    public u(Bridge bridge) {
        if (bridge == null) {
            bridge = com.bykv.fx.fx.fx.fx.gs.d;
        }
        this.a = bridge;
    }

    public void a(int code, String msg) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(2);
        values.e(0, code);
        values.i(1, msg);
        a.call(270027, values.m(), Void.class);
    }

    public void b(String key, com.bytedance.sdk.openadsdk.mediation.gs.gs.gs.gs handler) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(2);
        values.i(0, key);
        values.h(1, handler);
        a.call(270026, values.m(), Void.class);
    }

}
