/*
 * Implements IMediationManager by packing each call into a SparseArray and passing it to one
 * handler Function. updateCustomController puts method id 270016 under -99999987, Void.class under
 * -99999985 and the converted controller under key 0, the layout FullAdListenerBridge.dispatch
 * reads.
 */
package com.bytedance.sdk.openadsdk.mediation.info.manager;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.bridge.convert.CustomControllerConverter;
import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

import java.util.function.Function;

public class ManagerImpl implements IMediationManager {

    private final Function<SparseArray<Object>, Object> handler;

    public ManagerImpl(Function<SparseArray<Object>, Object> handler) {
        // A null handler is replaced with gs.e, so apply is never called on a null field.
        this.handler = handler == null ? gs.e : handler;
    }

    @Override
    public void updateCustomController(TTCustomController customController) {
        SparseArray<Object> sparseArray = new SparseArray<>(2);
        sparseArray.put(-99999987, 270016);
        sparseArray.put(-99999985, Void.class);
        sparseArray.put(0, CustomControllerConverter.fromCustomController(customController));
        handler.apply(sparseArray);
    }

    public void setCustomController(com.bytedance.sdk.openadsdk.TTCustomController p0) {}
}
