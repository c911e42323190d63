/*
 * Stands in for a reward video ad by turning each method into a SparseArray call on one invoker
 * function. The method number goes under -99999987, the expected return class under -99999985, and
 * the arguments in slots 0 to 2. The constructor fetches the ad's value set once into extras,
 * which getMediaExtraInfo reads without calling again. Listener and download callbacks are wrapped
 * in bridge types before being sent. The mediation manager is built from whatever the invoker
 * returns.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.bridge.proxy.values.util.BridgeValues;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.bridge.nullable.AppDownloadBridge;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx.RewardManagerImpl;
import com.bytedance.sdk.openadsdk.reward.bridge.proxy.listener.RewardAdListenerBridge;

import java.util.Map;
import java.util.function.Function;

import app.util.SparseArrayFiller;

public class RewardVideoAdBridge implements TTRewardVideoAd {
    private final Function<SparseArray<Object>, Object> invoker;

    /**
     * Stays the empty set unless the construction fetch returns a SparseArray.
     */
    private ValueSet extras = BridgeValues.EMPTY_VALUE_SET;

    public RewardVideoAdBridge(Function<SparseArray<Object>, Object> invoker) {
        if (invoker == null) invoker = BridgeValues.EMPTY_FUNCTION;
        this.invoker = invoker;
        {
            // -99999986 asks the other side for its value set
            SparseArray<Object> sa = new SparseArray<>();
            SparseArrayFiller.fillSparseArray(-99999986, sa, -99999987, -99999985, SparseArray.class);
            Object ret = invoker.apply(sa);
            if (ret instanceof SparseArray) {
                SparseArray<Object> svs = (SparseArray<Object>) ret;
                this.extras = BridgeValues.fromArray(svs).build();
            }
        }
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        SparseArray<Object> sva = new SparseArray<>(3);
        sva.put(-99999987, 120101);
        sva.put(-99999985, Void.class);
        // The listener is wrapped, so the other side receives a RewardAdListenerBridge rather than
        // the caller's object.
        sva.put(0,
                new RewardAdListenerBridge(listener)
        );
        invoker.apply(sva);
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        SparseArray<Object> sva = new SparseArray<>(3);
        SparseArrayFiller.fillSparseArray(120105, sva, -99999987, -99999985, Void.class);
        sva.put(0,
                activity
        );
        invoker.apply(sva);
    }


    @Override
    public void setSecondRewardAdInteractionListener(RewardAdInteractionListener listener) {
        SparseArray<Object> sva = new SparseArray<>(3);
        // Packed the same way as setRewardAdInteractionListener; only the method number differs,
        // 120102 instead of 120101.
        sva.put(-99999987, 120102);
        sva.put(-99999985, Void.class);
        sva.put(0,
                new RewardAdListenerBridge(listener)
        );
        invoker.apply(sva);
    }


    @Override
    public MediationRewardManager getMediationManager() {
        // A capacity of 2 fits the two control keys, since no argument is sent.
        SparseArray<Object> sva = new SparseArray<>(2);
        sva.put(-99999987, 121109);
        sva.put(-99999985, Object.class);
        // The reply goes through BridgeFunction.toFunction: a Bridge is wrapped, a Function is
        // used directly, and anything else gives the empty function. The manager is therefore
        // never handed null.
        return new RewardManagerImpl(
                BridgeFunction.toFunction(invoker.apply(sva))
        );
    }


    @Override
    public void win(Double biddingPrice) {
        SparseArray<Object> sva = new SparseArray<>(3);
        // win, setPrice and loss use method numbers 210101, 210103 and 210102, the same as the
        // other ad bridges, with the price in slot 0.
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
    public Map<String, Object> getMediaExtraInfo() {
        // This reads the construction snapshot at 120002, so later changes on the other side are
        // not seen.
        return extras.objectValue(120002, Map.class);
    }


    @Override
    public void loss(Double biddingPrice, String winBidders, String secondBidder) {
        // A capacity of 5 fits the two control keys plus price, winning bidders and second bidder
        // in slots 0, 1 and 2.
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


    @Override
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        {
            SparseArray<Object> sva = new SparseArray<>(3);
            sva.put(-99999987, 120104);
            sva.put(-99999985, Void.class);
            // The download listener is wrapped in an AppDownloadBridge before sending.
            sva.put(0,
                    new AppDownloadBridge(downloadListener)
            );
            invoker.apply(sva);
        }
    }
}
