/*
 * Abstract Bridge whose call acts only on type 270031. For that type it reads a String at index 0
 * and a Bridge at index 1, wraps the Bridge, and hands both to the subclass's a. Any other type is
 * ignored, and every call returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.gs.gs.gs;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class fx implements Bridge {

    private ValueSet b;

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        switch (type) {
            case 270031:
                a(
                        values.h(0, String.class),
                        new com.bytedance.sdk.openadsdk.zp.fx.gs.fx.gs(values.h(1, Bridge.class))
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
        // The set is built on the first request and reused by later calls.
        return b = com.bykv.fx.fx.fx.fx.gs.a().m();
    }

    public abstract void a(String tag, com.bytedance.sdk.openadsdk.zp.fx.gs.fx.gs bridge);

}
