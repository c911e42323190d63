// Stand-in for com.bykv.fx.fx.fx.fx.gs of the Pangle (ByteDance) ad SDK bridge (not served): the builder of a ValueSet.
package com.bykv.fx.fx.fx.fx;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class gs {
    private final SparseArray<Object> values = new SparseArray<>();

    public static gs a() { return new gs(); }

    /** A builder holding a copy of the given entries. */
    public static gs k(SparseArray<Object> from) {
        gs b = new gs();
        if (from != null) {
            for (int i = 0; i < from.size(); i++) {
                b.values.put(from.keyAt(i), from.valueAt(i));
            }
        }
        return b;
    }

    /** A builder holding a copy of the given set's entries. */
    public static gs l(ValueSet from) { return k(from != null ? from.asSparseArray() : null); }

    public gs h(int key, Object value) { values.put(key, value); return this; }
    public gs i(int key, String value) { values.put(key, value); return this; }
    public gs j(int key, boolean value) { values.put(key, value); return this; }
    public gs j(int key, int value) { values.put(key, value); return this; }
    public gs e(int key, int value) { values.put(key, value); return this; }
    public gs f(int key, long value) { values.put(key, value); return this; }
    public gs c(int key, double value) { values.put(key, value); return this; }
    public gs d(int key, float value) { values.put(key, value); return this; }

    public ValueSet m() { return new ValueSet(values.clone()); }
    /** A bridge that answers every call with nothing: the fallback for a null bridge. */
    public static final com.bykv.vk.openvk.api.proto.Bridge d = new com.bykv.vk.openvk.api.proto.Bridge() {
        @Override
        public <T> T call(int method, ValueSet values, Class<T> cls) { return null; }
    };
    public static com.bykv.fx.fx.fx.fx.gs b(int p0) { return new com.bykv.fx.fx.fx.fx.gs(); }
    /** The shared empty set: the fallback for a null set. */
    public static final ValueSet c = new ValueSet(null);
    /** A handler that answers every request with nothing: the fallback for a null handler. */
    public static final java.util.function.Function<SparseArray<Object>, Object> e = params -> null;
}
