/*
 * Presents a function handle as a TTNativeAd through FeedAdProxy. Its one override sends an
 * express render listener to the handler, cast to MediationExpressRenderListener and wrapped in
 * ExpressRenderBridge. The message carries code 140111, Void.class as the return class and 1 under
 * key 1, the same message DrawFeedAdWrapper sends.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.ad.bridge.FeedAdProxy;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.ExpressRenderBridge;

import java.util.function.Function;

/**
 * 用于转 TTNativeAd
 */
public class NativeAdBridge extends FeedAdProxy {

    private final Function<SparseArray<Object>, Object> handler;

    /**
     * A null handler becomes BridgeValues.DEFAULT_FUNCTION, so setExpressRenderListener can always
     * apply it.
     */
    public NativeAdBridge(Function<SparseArray<Object>, Object> handler) {
        super(handler != null ? handler : BridgeValues.DEFAULT_FUNCTION);
        if (handler == null) {
            handler = BridgeValues.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    @Override
    public void setExpressRenderListener(TTNativeAd.ExpressRenderListener expressRenderListener) {
        SparseArray<Object> array = new SparseArray<>(3);
        array.put(-99999987, 140111);
        array.put(-99999985, Void.class);
        array.put(0, new ExpressRenderBridge((MediationExpressRenderListener) expressRenderListener));
        array.put(1, 1);
        handler.apply(array);
    }
}
