/*
 * Turns SparseArray events into DrawFeedAdListener calls. apply casts its argument and passes it
 * to dispatch. dispatch builds a ValueSet from the array, reads the event code and then calls
 * onError or onDrawFeedAdLoad. Each loaded item is wrapped in a DrawFeedAdProxy before the
 * listener sees it.
 */
package com.bytedance.sdk.openadsdk.adapter.load.listener.impl;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;
import com.bytedance.sdk.openadsdk.ad.bridge.DrawFeedAdProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class DrawFeedAdCallback implements Function {
    /**
     * May be null, in which case dispatch returns at once and no event reaches anyone.
     */
    private final TTAdNative.DrawFeedAdListener listener;

    public DrawFeedAdCallback(TTAdNative.DrawFeedAdListener listener) {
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
            // Error event: the int at key 0 becomes the error code and the string at key 1 becomes
            // the message.
            case 172101: {
                int code = valueSet.j(0);
                String message = valueSet.n(1);
                this.listener.onError(code, message);
                return null;
            }
            case 172102: {
                List list = valueSet.h(0, List.class);
                // A missing list is treated as empty, so the listener still gets onDrawFeedAdLoad,
                // with an empty list rather than null.
                if (list == null) {
                    list = new ArrayList<>(0);
                }
                ArrayList<TTDrawFeedAd> ads = new ArrayList<>();
                for (Object item : list) {
                    ads.add(new DrawFeedAdProxy(BridgeFunction.toFunction(item)));
                }
                this.listener.onDrawFeedAdLoad(ads);
                return null;
            }
            // Unknown event codes are ignored, and every path returns null.
            default:
                return null;
        }
    }
}
