/*
 * Presents a function handle as a TTDrawFeedAd through DrawFeedAdProxy, overriding only express
 * render listener registration. The listener is wrapped in an ExpressRenderBridge and sent under
 * key 0 with code 140111, Void.class as the return class and the value 1 under key 1.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.bridge.impl.ad.DrawFeedAdProxy;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.ExpressRenderBridge;

import java.util.function.Function;

/**
 * 用于转 TTDrawFeedAd
 */
public class DrawFeedAdWrapper extends DrawFeedAdProxy {
    private final Function<SparseArray<Object>, Object> handler;

    public DrawFeedAdWrapper(Function<SparseArray<Object>, Object> handler) {
        super(handler != null ? handler : BridgeValues.DEFAULT_FUNCTION);
        if (handler == null) {
            handler = BridgeValues.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    @Override
    public void setExpressRenderListener(TTNativeAd.ExpressRenderListener expressRenderListener) {
        SparseArray<Object> sparseArray = new SparseArray<>(3);
        sparseArray.put(-99999987, 140111);
        sparseArray.put(-99999985, Void.class);
        // A listener that does not implement MediationExpressRenderListener throws
        // ClassCastException here, while null passes the cast.
        sparseArray.put(0, new ExpressRenderBridge((MediationExpressRenderListener) expressRenderListener));
        sparseArray.put(1, 1);
        handler.apply(sparseArray);
    }
}
