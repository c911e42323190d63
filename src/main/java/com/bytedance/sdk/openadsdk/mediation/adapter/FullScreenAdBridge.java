/*
 * Presents a function handle as a TTFullScreenVideoAd through FullScreenVideoAdBridge and
 * overrides interaction listener registration. The listener is sent with code 130101 and
 * Void.class as the return class, wrapped according to its type, and the handler performs the
 * registration.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.ad.bridge.FullScreenVideoAdBridge;
import com.bytedance.sdk.openadsdk.mediation.IMediationInterstitialFullAdListener;
import com.bytedance.sdk.openadsdk.mediation.bridge.callback.FullAdListenerBridge;
import com.bytedance.sdk.openadsdk.video.bridge.impl.listener.FullScreenInteractionBridge;

import java.util.function.Function;

import app.util.SparseArrayFiller;

/**
 * 用于转 TTFullScreenVideoAd
 */
public class FullScreenAdBridge extends FullScreenVideoAdBridge {
    private final Function<SparseArray<Object>, Object> handler;


    /**
     * A null handler is replaced by BridgeValues.DEFAULT_FUNCTION for both the superclass and this
     * class's own field.
     */
    public FullScreenAdBridge(Function<SparseArray<Object>, Object> handler) {
        super(handler != null ? handler : BridgeValues.DEFAULT_FUNCTION);
        if (handler == null) {
            handler = BridgeValues.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        SparseArray<Object> array = new SparseArray<>(3);
        SparseArrayFiller.fillSparseArray(130101, array, -99999987, -99999985, Void.class);
        // Mediation interstitial listeners go in a FullAdListenerBridge and are marked 1 under key
        // 1. Any other listener, null included since instanceof fails, goes in a
        // FullScreenInteractionBridge marked 0.
        if (fullScreenVideoAdInteractionListener instanceof IMediationInterstitialFullAdListener) {
            array.put(0, new FullAdListenerBridge((IMediationInterstitialFullAdListener) fullScreenVideoAdInteractionListener));
            array.put(1, 1);
        } else {
            array.put(0, new FullScreenInteractionBridge(fullScreenVideoAdInteractionListener));
            array.put(1, 0);
        }
        handler.apply(array);
    }
}
