/*
 * A MediationAdDislike that encodes show and setCallback as SparseArray requests with ids 270032
 * and 270033 and Void.class as the result type.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.info;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.DislikeBridge;

import app.util.SparseArrayFiller;

public class DislikeAdapter implements MediationAdDislike {

    @Override
    public void show() {
        SparseArrayFiller.fillSparseArray(270032, new SparseArray<>(1), -99999987, -99999985, Void.class);
        throw null;
    }

    @Override
    public void setCallback(IMediationDislikeCallback callback) {
        SparseArray valueSet = new SparseArray(1);
        valueSet.put(-99999987, 270033);
        valueSet.put(-99999985, Void.class);
        // The callback travels as a DislikeBridge at key 0. A null callback still gets a bridge,
        // which then ignores every event.
        valueSet.put(0, new DislikeBridge(callback));
        throw null;
    }
}
