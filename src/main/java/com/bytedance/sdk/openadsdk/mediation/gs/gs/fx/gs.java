/*
 * Forwards five events over a Bridge, each as its own call type, and uses no reply. f, i and j
 * send an empty value set as 131108, 131107 and 131109; g sends an int code and a message as
 * 131106; h sends a Bundle as 131110.
 */
package com.bytedance.sdk.openadsdk.mediation.gs.gs.fx;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;

public class gs extends com.bytedance.sdk.openadsdk.v.fx.gs.fx.fx {

    private final Bridge b;

    public gs(Bridge bridge) {
        // The superclass receives the argument as given, so it can see null, while b below gets
        // gs.d in that case.
        super(bridge);
        if (bridge == null) {
            bridge = com.bykv.fx.fx.fx.fx.gs.d;
        }
        this.b = bridge;
    }

    public void f() {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(0);
        b.call(131108, values.m(), Void.class);
    }

    public void g(int code, String msg) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(2);
        values.e(0, code);
        values.i(1, msg);
        b.call(131106, values.m(), Void.class);
    }

    public void h(Bundle bundle) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(1);
        values.h(0, bundle);
        b.call(131110, values.m(), Void.class);
    }

    public void i() {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(0);
        b.call(131107, values.m(), Void.class);
    }

    public void j() {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.b(0);
        b.call(131109, values.m(), Void.class);
    }
}
