/*
 * Turns foreground and background changes into calls on a Function that takes a SparseArray. It
 * stores 1 for foreground or 0 for background under key -99999987. BridgeRouter builds one from
 * the callback passed with request code 9.
 */
package com.bytedance.sdk.openadsdk.lifecycle;

import android.util.SparseArray;

import java.util.function.Function;

public class LifecycleForwarder implements ActivityTracker.ForegroundListener {

    private Function<SparseArray<Object>, Object> callback;

    public LifecycleForwarder(Function<SparseArray<Object>, Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onForeground() {
        SparseArray<Object> values = new SparseArray<>();
        values.put(-99999987, 1);
        // A null callback makes both events no-ops.
        if (callback != null) {
            callback.apply(values);
        }
    }

    @Override
    public void onBackground() {
        SparseArray<Object> values = new SparseArray<>();
        values.put(-99999987, 0);
        if (callback != null) {
            callback.apply(values);
        }
    }
}
