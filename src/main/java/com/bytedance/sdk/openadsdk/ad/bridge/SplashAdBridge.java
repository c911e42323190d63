/*
 * Stands in for a splash ad by forwarding each method to one invoker function as a SparseArray. It
 * holds the method number at -99999987, the expected return class at -99999985, and any arguments
 * from slot 0. The constructor fetches the ad's value set once, and getMediaExtraInfo and
 * getSplashView only read that snapshot. The listener, bidding, download, skip-button and
 * mediation methods each make a fresh call.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import android.util.SparseArray;
import android.view.View;

import com.bykv.bridge.proxy.values.util.BridgeValues;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.bridge.nullable.AppDownloadBridge;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx.SplashManagerImpl;
import com.bytedance.sdk.openadsdk.splash.bridge.proxy.listener.SplashAdListenerBridge;

import java.util.Map;
import java.util.function.Function;

import app.util.SparseArrayFiller;

public class SplashAdBridge implements CSJSplashAd {
    private final Function<SparseArray<Object>, Object> invoker;

    /**
     * Stays empty unless the construction fetch returns a SparseArray.
     */
    private ValueSet values = BridgeValues.EMPTY_VALUE_SET;

    public SplashAdBridge(Function<SparseArray<Object>, Object> invoker) {
        if (invoker == null) invoker = BridgeValues.EMPTY_FUNCTION;
        this.invoker = invoker;
        {
            SparseArray<Object> sa = new SparseArray<>();
            SparseArrayFiller.fillSparseArray(-99999986, sa, -99999987, -99999985, SparseArray.class);
            Object ret = invoker.apply(sa);
            if (ret instanceof SparseArray) {
                SparseArray<Object> svs = (SparseArray<Object>) ret;
                this.values = BridgeValues.fromArray(svs).build();
            }
        }
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        SparseArray<Object> sva = new SparseArray<>(3);
        sva.put(-99999987, 110103);
        sva.put(-99999985, Void.class);
        // The listener is wrapped in a SplashAdListenerBridge, so the other side gets that type
        // rather than the caller's object.
        sva.put(0,
                new SplashAdListenerBridge(listener)
        );
        invoker.apply(sva);
    }


    @Override
    public void win(Double biddingPrice) {
        // A capacity of 4 leaves room beyond the two control keys and one price. A SparseArray
        // grows anyway, so this only sizes the first allocation.
        SparseArray<Object> sva = new SparseArray<>(4);
        SparseArrayFiller.fillSparseArray(210101, sva, -99999987, -99999985, Void.class);
        sva.put(0,
                biddingPrice
        );
        invoker.apply(sva);
    }


    @Override
    public void setPrice(Double biddingPrice) {
        SparseArray<Object> sva = new SparseArray<>(4);
        SparseArrayFiller.fillSparseArray(210103, sva, -99999987, -99999985, Void.class);
        sva.put(0,
                biddingPrice
        );
        invoker.apply(sva);
    }


    public Map<String, Object> getMediaExtraInfo() {
        return values.objectValue(110005, Map.class);
    }


    @Override
    public void loss(Double biddingPrice, String winBidders, String secondBidder) {
        SparseArray<Object> sva = new SparseArray<>(5);
        // The three bid arguments go in slots 0, 1 and 2 in parameter order.
        SparseArrayFiller.fillSparseArray(210102, sva, -99999987, -99999985, Void.class);
        sva.put(0,
                biddingPrice
        );
        sva.put(1,
                winBidders
        );
        sva.put(2,
                secondBidder
        );
        invoker.apply(sva);
    }


    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        {
            SparseArray<Object> sva = new SparseArray<>(3);
            sva.put(-99999987, 110102);
            sva.put(-99999985, Void.class);
            sva.put(0,
                    new AppDownloadBridge(downloadListener)
            );
            invoker.apply(sva);
        }
    }


    @Override
    public MediationSplashManager getMediationManager() {
        SparseArray<Object> sva = new SparseArray<>(2);
        sva.put(-99999987, 110110);
        // Object.class is used because the reply is converted by toFunction. A reply that is
        // neither a Bridge nor a Function yields the empty function.
        sva.put(-99999985, Object.class);
        return new SplashManagerImpl(
                BridgeFunction.toFunction(invoker.apply(sva))
        );
    }


    @Override
    public View getSplashView() {
        // The view is the one in the construction snapshot at 110001; it is not fetched again on
        // each call.
        return values.objectValue(110001, View.class);
    }

    @Override
    public void hideSkipButton() {
        // Only the two control keys are sent, since hideSkipButton takes no argument.
        SparseArray<Object> sva = new SparseArray<>(2);
        SparseArrayFiller.fillSparseArray(110101, sva, -99999987, -99999985, Void.class);
        invoker.apply(sva);
    }
}
