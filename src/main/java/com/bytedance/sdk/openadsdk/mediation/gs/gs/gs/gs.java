/*
 * Handler for call type 270028: it wraps the Bridge at index 1 in bridge.proxy.u and passes it to
 * the abstract a, together with the String at index 0. Other types do nothing, and null is always
 * returned.
 */
package com.bytedance.sdk.openadsdk.mediation.gs.gs.gs;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.proxy.u;

public abstract class gs implements Bridge {

    private ValueSet b;

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        switch (type) {
            case 270028:
                a(
                        values.h(0, String.class),
                        new u(values.h(1, Bridge.class))
                );
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        if (b != null) {
            return b;
        }
        // The set is created once and then returned from the field b.
        return b = com.bykv.fx.fx.fx.fx.gs.a().m();
    }

    public abstract void a(String tag, u bridge);


}
