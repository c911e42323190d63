/*
 * Turns SparseArray events into FeedAdListener calls. apply casts its argument and passes it to
 * dispatch. dispatch builds a ValueSet from the array and switches on the event code. It then
 * calls onError, or wraps each loaded item in a FeedAdProxy and calls onFeedAdLoad with the
 * resulting list.
 */
package com.bytedance.sdk.openadsdk.adapter.load.listener.impl;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;
import com.bytedance.sdk.openadsdk.ad.bridge.FeedAdProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class FeedAdCallback implements Function {
    /**
     * May be null, in which case dispatch ignores every event.
     */
    private final TTAdNative.FeedAdListener listener;

    public FeedAdCallback(TTAdNative.FeedAdListener listener) {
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
            // Error event: the int at key 0 is the code and the string at key 1 is the message.
            case 164101: {
                int code = valueSet.j(0);
                String message = valueSet.n(1);
                this.listener.onError(code, message);
                return null;
            }
            case 164102: {
                List list = valueSet.h(0, List.class);
                // Without this default, a missing list would throw a NullPointerException in the
                // loop below. With it, the listener receives an empty list.
                if (list == null) {
                    list = new ArrayList<>(0);
                }
                ArrayList<TTFeedAd> ads = new ArrayList<>();
                for (Object item : list) {
                    ads.add(new FeedAdProxy(BridgeFunction.toFunction(item)));
                }
                this.listener.onFeedAdLoad(ads);
                return null;
            }
            // Codes other than the two above are dropped, and the result is always null.
            default:
                return null;
        }
    }
}
