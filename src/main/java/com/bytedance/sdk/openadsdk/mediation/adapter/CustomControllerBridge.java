/*
 * Forwards a TTCustomController to a handler function. The controller is converted by
 * CustomControllerConverter and sent under key 0, in an array whose -99999987 entry is code 270016
 * and whose -99999985 entry is Void.class as the return class.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.bridge.convert.CustomControllerConverter;
import com.bytedance.sdk.openadsdk.mediation.info.manager.ManagerImpl;

import java.util.function.Function;

public class CustomControllerBridge extends ManagerImpl {

    private final Function<SparseArray<Object>, Object> handler2;

    public CustomControllerBridge(Function<SparseArray<Object>, Object> handler) {
        // A null handler is replaced by BridgeValues.DEFAULT_FUNCTION for both the superclass and
        // handler2, so both hold the same function.
        super(handler != null ? handler : BridgeValues.DEFAULT_FUNCTION);
        if (handler == null) {
            handler = BridgeValues.DEFAULT_FUNCTION;
        }
        this.handler2 = handler;
    }

    @Override
    public void setCustomController(TTCustomController customController) {
        SparseArray<Object> array = new SparseArray<>();
        array.put(-99999987, 270016);
        array.put(-99999985, Void.class);
        array.put(0, CustomControllerConverter.fromCustomController(customController));
        handler2.apply(array);
    }
}
