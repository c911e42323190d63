/*
 * Wraps a ValueSet, using gs.c in place of null, and reads key 264104 as a Map; the config encoder
 * fills that key from config.k().
 */
package com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

public class fx {

    public final ValueSet a;

    public fx(ValueSet value) {
        if (value == null) {
            value = com.bykv.fx.fx.fx.fx.gs.c;
        }
        this.a = value;
    }

    public Map<String, Object> a() {
        return a.h(264104, Map.class);
    }

}
