/*
 * Lets either an EventListener or a Function over SparseArray receive events through the
 * EventListener interface. For a Function, each Result is spread over fixed negative keys.
 * ResultCallbackFunction reads the same keys back, so the key numbers in both classes must stay in
 * step.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class EventListenerWrapper implements EventListener {

    private EventListener listener;
    private Function<SparseArray<Object>, Object> functionListener;

    /**
     * An EventListener is checked first. Any other object leaves both fields null, and onEvent
     * then returns null.
     */
    public EventListenerWrapper(Object listener) {
        if (listener instanceof EventListener) {
            this.listener = (EventListener) listener;
        } else if (listener instanceof Function) {
            this.functionListener = (Function<SparseArray<Object>, Object>) listener;
        }
    }

    @Override
    public ValueSet onEvent(int eventType, Result result) {
        // A wrapped EventListener gets the event type and Result unchanged, and its reply is
        // returned as is.
        if (listener != null) {
            return listener.a(eventType, result);
        }
        // flatten the result into keyed entries for the function-based listener
        SparseArray<Object> param = new SparseArray<>();
        param.put(-99999987, eventType);
        // A null result leaves only the type key, which ResultCallbackFunction treats as an event
        // with no Result.
        if (result != null) {
            param.put(-999900, result.code());
            param.put(-999901, result.message());
            param.put(-999903, result.isSuccess());
            ValueSet values = result.values();
            if (values != null) {
                param.put(-999902, values.m());
            }
        }
        if (functionListener != null) {
            Object call = functionListener.apply(param);
            // Only a SparseArray reply is converted to a ValueSet. Any other reply, or having no
            // Function, returns null.
            if (call instanceof SparseArray) {
                return com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) call).m();
            }
        }
        return null;
    }
}
