/*
 * Turns incoming bridge calls into playback events. call matches the method id and hands the work
 * to one of three abstract hooks that a subclass fills in. values builds its value set on the
 * first request and returns the same one afterwards.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class AdEventBridge implements Bridge {

    private ValueSet valueSet;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {

            case 268013:
                // For an error, the value at key 0 becomes the error code and the String at key 1
                // becomes the message.
                onError(valueSet.j(0), valueSet.h(1, String.class));
                break;
            case 268014:
                onPlayStart();
                break;
            case 268015:
                onPlayEnd();
                break;

            default:
                break;
        }
        // Every id, matched or not, returns null, so callers never get a result from these events.
        return null;
    }

    @Override
    public ValueSet values() {
        if (this.valueSet != null) {
            return this.valueSet;
        }
        this.valueSet = gs.a().m();
        return this.valueSet;
    }

    public abstract void onPlayStart();

    public abstract void onError(int errorCode, String errorMessage);

    public abstract void onPlayEnd();

}
