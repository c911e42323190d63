package com.bytedance.sdk.openadsdk.core.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;

import java.util.function.Function;

/**
 * This reads the keyed entries EventListenerWrapper writes and always returns null.
 */
public class ResultCallbackFunction implements Function {
    private final EventListener listener;

    public ResultCallbackFunction(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(Object t) {
        SparseArray param = (SparseArray) t;
        if (param != null && this.listener != null) {
            // The type entry must be present, because the unboxing cast fails on a missing entry.
            // The code and success entries are absent when the event carries no result.
            final int i = (int) param.get(-99999987);
            if (param.get(-999900) == null || param.get(-999903) == null) {
                this.listener.a(i, null);
                return null;
            }
            int code = (int) param.get(-999900);
            String str = (String) param.get(-999901);
            boolean success = (boolean) param.get(-999903);
            SparseArray values = (SparseArray) param.get(-999902);

            // rebuild a Result from the keyed entries and pass it on
            com.bykv.fx.fx.fx.fx.fx resultBuilder = com.bykv.fx.fx.fx.fx.fx.a();
            resultBuilder.b(code);
            resultBuilder.d(str);
            resultBuilder.e(success);
            resultBuilder.c(com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) values).m());
            Result eventResult = resultBuilder.f();
            this.listener.a(i, eventResult);
            return null;
        }
        return null;
    }
}
