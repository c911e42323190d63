/*
 * Turns SparseArray events into RewardVideoAdListener calls inside apply. The SparseArray is made
 * into a ValueSet, and its event code selects the callback. Errors go to onError. Load and cached
 * events wrap the object at key 0 in a RewardVideoAdBridge. A payload-free event calls
 * onRewardVideoCached with no arguments.
 */
package com.bytedance.sdk.openadsdk.adapter.load.listener.impl;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;
import com.bytedance.sdk.openadsdk.ad.bridge.RewardVideoAdBridge;

import java.util.function.Function;

public class RewardVideoAdCallback implements Function {
    /**
     * May be null, in which case apply returns null before looking at the array.
     */
    private final TTAdNative.RewardVideoAdListener listener;

    public RewardVideoAdCallback(TTAdNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override // java.util.function.Function
    public Object apply(Object o) {
        // An argument that is not a SparseArray fails here with ClassCastException.
        SparseArray sparseArray = (SparseArray) o;
        TTAdNative.RewardVideoAdListener rewardVideoAdListener = this.listener;
        if (rewardVideoAdListener == null) {
            return null;
        }
        ValueSet valueSet = gs.k(sparseArray).m();
        // -99999987 holds the event code
        switch (valueSet.j(-99999987)) {
            // Error event: key 0 gives the int code and key 1 gives the message string.
            case 124101:
                rewardVideoAdListener.onError(valueSet.j(0), valueSet.n(1));
                return null;
            // The load and cached-with-ad events each create a separate RewardVideoAdBridge around
            // the object at key 0, so the two callbacks never share a wrapper instance.
            case 124102: {
                Object ad = valueSet.h(0, Object.class);
                RewardVideoAdBridge rewardVideoAd = new RewardVideoAdBridge(BridgeFunction.toFunction(ad));
                rewardVideoAdListener.onRewardVideoAdLoad(rewardVideoAd);
                return null;
            }
            case 124103: {
                Object ad = valueSet.h(0, Object.class);
                RewardVideoAdBridge rewardVideoAd = new RewardVideoAdBridge(BridgeFunction.toFunction(ad));
                rewardVideoAdListener.onRewardVideoCached(rewardVideoAd);
                return null;
            }
            // This cached event has no payload and uses the overload that takes no arguments.
            case 124104:
                rewardVideoAdListener.onRewardVideoCached();
                return null;
            default:
                return null;
        }
    }
}
