/*
 * Presents a full-screen video ad by forwarding each method to one invoker function. Each call is
 * packed into a SparseArray with the method number at -99999987, the expected return class at
 * -99999985 and the arguments in slots 0 to 2. Listeners are wrapped in bridge types before they
 * are sent. The constructor also fetches the ad's value set once, and getMediaExtraInfo later
 * reads it without another call.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.bridge.proxy.values.util.BridgeValues;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.bridge.nullable.AppDownloadBridge;
import com.bytedance.sdk.openadsdk.fullscreen.bridge.FullScreenVideoBridge;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx.FullScreenManagerImpl;

import java.util.Map;
import java.util.function.Function;

import app.util.SparseArrayFiller;

public class FullScreenVideoAdBridge implements TTFullScreenVideoAd {
    private final Function<SparseArray<Object>, Object> invoker;

    /**
     * This is the snapshot taken at construction. It stays the empty set when the fetch does not
     * return a SparseArray.
     */
    private ValueSet values = BridgeValues.EMPTY_VALUE_SET;


    public FullScreenVideoAdBridge(Function<SparseArray<Object>, Object> invoker) {
        if (invoker == null) invoker = BridgeValues.EMPTY_FUNCTION;
        // The invoker is kept because every method after construction calls it.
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
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        // A capacity of 3 fits the two control keys plus one argument, and a SparseArray grows if
        // more are added.
        SparseArray<Object> sva = new SparseArray<>(3);
        sva.put(-99999987, 130101);
        sva.put(-99999985, Void.class);
        sva.put(0,
                new FullScreenVideoBridge(listener)
        );
        invoker.apply(sva);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        SparseArray<Object> sva = new SparseArray<>(3);
        SparseArrayFiller.fillSparseArray(130103, sva, -99999987, -99999985, Void.class);
        sva.put(0,
                activity
        );
        invoker.apply(sva);
    }


    @Override
    public void win(Double biddingPrice) {
        SparseArray<Object> sva = new SparseArray<>(3);
        SparseArrayFiller.fillSparseArray(210101, sva, -99999987, -99999985, Void.class);
        sva.put(0,
                biddingPrice
        );
        invoker.apply(sva);
    }


    @Override
    public void setPrice(Double biddingPrice) {
        SparseArray<Object> sva = new SparseArray<>(3);
        SparseArrayFiller.fillSparseArray(210103, sva, -99999987, -99999985, Void.class);
        sva.put(0,
                biddingPrice
        );
        invoker.apply(sva);
    }


    @Override
    public void loss(Double biddingPrice, String winBidders, String secondBidder) {
        // A capacity of 5 fits the two control keys plus the three bid arguments in slots 0 to 2:
        // price, winning bidders, second bidder.
        SparseArray<Object> sva = new SparseArray<>(5);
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


    public Map<String, Object> getMediaExtraInfo() {
        // This reads from the construction snapshot, so changes on the other side afterwards are
        // not seen here.
        return values.objectValue(130002, Map.class);
    }


    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        {
            SparseArray<Object> sva = new SparseArray<>(3);
            // The keys are put in a different order than elsewhere, which has no effect because
            // entries are looked up by key.
            sva.put(-99999987, 130102);
            sva.put(0,
                    new AppDownloadBridge(downloadListener)
            );
            sva.put(-99999985, Void.class);
            invoker.apply(sva);
        }
    }


    @Override
    public MediationFullScreenManager getMediationManager() {
        SparseArray<Object> sva = new SparseArray<>(3);
        sva.put(-99999987, 130106);
        // Object.class is used because the reply is passed to toFunction. That turns an unexpected
        // reply into the empty function, so the manager always gets something callable.
        sva.put(-99999985, Object.class);
        return new FullScreenManagerImpl(
                BridgeFunction.toFunction(invoker.apply(sva))
        );
    }
}
