/*
 * Adds playback control to an ad bundle: values() extends the inherited set with playing and muted
 * state under 270008 and 270011, and call() routes 270009, 270010, 271048 and 271049 to setMuted,
 * setTargetAd, resume and pause before passing every id on to AdBundleBridge.call.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.value;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.fx.fx.fx.fx.gs;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdLifecycleBridge;

public abstract class PlaybackControlBridge extends AdBundleBridge {
    private ValueSet cachedValues5;

    public abstract boolean isPlaying();

    public abstract boolean isMuted();

    public abstract void pause();

    public abstract void resume();

    public abstract void setMuted(boolean z);

    public abstract void setTargetAd(AdLifecycleBridge ad);

    @Override
    public ValueSet values() {
        if (cachedValues5 != null) {
            return cachedValues5;
        }

        // Starts from the inherited set, which the parent caches in its own field, then adds the
        // two state getters; the result is cached separately in cachedValues5.
        gs bridgeValues = gs.l(super.values());
        bridgeValues.h(270008, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isPlaying();
            }
        });
        bridgeValues.h(270011, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isMuted();
            }
        });
        return cachedValues5 = bridgeValues.m();
    }

    @Override
    public <T> T call(int i, ValueSet values, Class<T> returnType) {
        switch (i) {
            case 270009:
                setMuted(values.e(0));
                break;
            case 270010:
                // The Bridge read from values at 0 is wrapped in a new AdLifecycleBridge before it
                // reaches setTargetAd.
                setTargetAd(new AdLifecycleBridge(values.h(0, Bridge.class)));
                break;
            case 271048:
                resume();
                break;
            case 271049:
                pause();
                break;
            default:
                break;
        }

        // Reached for every id, so the four action ids return null from the parent's default
        // branch while 270001 to 270006 still return bundle data.
        return super.call(i, values, returnType);
    }
}
