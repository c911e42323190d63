/*
 * Turns SparseArray events into FullScreenVideoAdListener calls. apply casts its argument and
 * hands it to dispatch. dispatch builds a ValueSet from the array and switches on the event code.
 * Errors go to onError. Load and cached events wrap the object at key 0 in a
 * FullScreenVideoAdBridge. A fourth event calls the no-argument onFullScreenVideoCached.
 */
package com.bytedance.sdk.openadsdk.adapter.load.listener.impl;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;
import com.bytedance.sdk.openadsdk.ad.bridge.FullScreenVideoAdBridge;

import java.util.function.Function;

public class FullScreenVideoAdCallback implements Function {
    /**
     * May be null, in which case dispatch returns before reading the array.
     */
    private final TTAdNative.FullScreenVideoAdListener listener;

    public FullScreenVideoAdCallback(TTAdNative.FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override // java.util.function.Function
    public Object apply(Object o) {
        // An argument that is not a SparseArray fails here with ClassCastException.
        return dispatch((SparseArray) o);
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        if (this.listener == null) {
            return null;
        }
        ValueSet valueSet = gs.k(sparseArray).m();
        // -99999987 holds the event code
        switch (valueSet.j(-99999987)) {
            // Error event: key 0 gives the int code and key 1 gives the message.
            case 132101: {
                int code = valueSet.j(0);
                String message = valueSet.n(1);
                this.listener.onError(code, message);
                return null;
            }
            // The load event and the cached event each build their own FullScreenVideoAdBridge, so
            // the listener gets two different wrapper objects for them.
            case 132102: {
                FullScreenVideoAdBridge fullScreenVideoAd = new FullScreenVideoAdBridge(BridgeFunction.toFunction(valueSet.h(0, Object.class)));
                this.listener.onFullScreenVideoAdLoad(fullScreenVideoAd);
                return null;
            }
            case 132103: {
                FullScreenVideoAdBridge fullScreenVideoAd = new FullScreenVideoAdBridge(BridgeFunction.toFunction(valueSet.h(0, Object.class)));
                this.listener.onFullScreenVideoCached(fullScreenVideoAd);
                return null;
            }
            // This event carries no payload and uses the overload of onFullScreenVideoCached that
            // takes no arguments.
            case 132104:
                this.listener.onFullScreenVideoCached();
                return null;
            // Unrecognised codes are ignored.
            default:
                return null;
        }
    }
}
