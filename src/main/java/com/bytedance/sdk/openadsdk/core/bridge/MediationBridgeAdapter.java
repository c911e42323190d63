/*
 * Extends AdConfig2 so that each request for the ad slot is fetched by calling through the given
 * Bridge.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.AdConfig2;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.AdSlot2;

public class MediationBridgeAdapter extends AdConfig2 {
    private final Bridge bridge2;

    public MediationBridgeAdapter(Bridge bridge) {
        super(bridge);
        // A null bridge is replaced by gs.d for bridge2, but the superclass still receives the
        // original argument.
        bridge2 = bridge == null ? com.bykv.fx.fx.fx.fx.gs.d : bridge;
    }

    @Override
    public AdSlot2 getAdSlot() {
        // Every call makes a fresh request of type 271045 with gs.b(0).m() as arguments. A
        // ValueSet or SparseArray reply becomes an AdSlot2, and any other reply gives null.
        Object response = bridge2.call(271045, com.bykv.fx.fx.fx.fx.gs.b(0).m(), Object.class);
        if (response instanceof ValueSet) {
            return new AdSlot2((ValueSet) response);
        }
        if (response instanceof SparseArray) {
            return new AdSlot2(com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) response).m());
        }
        return null;
    }
}
