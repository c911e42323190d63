/*
 * Holds a ValueSet in the public field a, or gs.c when null is passed.
 */
package com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class gs {
    public final ValueSet a;

    public gs(ValueSet values) {
        if (values == null) {
            values = com.bykv.fx.fx.fx.fx.gs.c;
        }
        this.a = values;
    }
}
