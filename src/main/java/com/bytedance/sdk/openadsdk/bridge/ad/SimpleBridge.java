/*
 * Implements the Bridge protocol directly, mapping five codes to start, stop, tag, listener
 * binding and a readiness query, with no parent class to delegate to.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.dislike.proxy.api.callback.BridgeDialogListener;

public abstract class SimpleBridge implements Bridge {
    private ValueSet valueCache;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // The four action codes and any unknown code all fall through to return null.
        switch (i) {
            case 240101:
                start();
                break;
            case 240102:
                bindListener(new BridgeDialogListener(valueSet.h(0, Bridge.class)));
                break;
            case 240103:
                setTag(valueSet.h(0, String.class));
                break;
            case 240104:
                stop();
                break;
            case 240105:
                // isReady() is boxed to Boolean before the unchecked cast to T, so a caller asking
                // with Boolean.class gets true or false.
                return (T) Boolean.class.cast(isReady());
        }
        return null;
    }

    public abstract void bindListener(BridgeDialogListener bridgeDialogListener);

    public abstract boolean isReady();

    public abstract void setTag(String tag);

    public abstract void start();

    public abstract void stop();

    @Override
    public ValueSet values() {
        ValueSet valueSet = this.valueCache;
        if (valueSet != null) {
            return valueSet;
        }
        // No keys are added, so the cached set carries no properties, and it is reused on later
        // calls.
        ValueSet built = gs.a().m();
        this.valueCache = built;
        return built;
    }
}
