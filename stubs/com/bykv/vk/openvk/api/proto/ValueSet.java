// Stand-in for com.bykv.vk.openvk.api.proto.ValueSet of the Pangle (ByteDance) ad SDK bridge (not served): an int-keyed value map that hands back what was put in.
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public class ValueSet {
    public interface ValueGetter<T> {
        T get();
    }

    private final SparseArray<Object> values;

    public ValueSet(SparseArray<Object> values) {
        this.values = values != null ? values : new SparseArray<>();
    }

    private Object raw(int key) {
        Object v = values.get(key);
        return v instanceof ValueGetter ? ((ValueGetter<?>) v).get() : v;
    }

    public <T> T objectValue(int key, Class<T> cls) {
        Object v = raw(key);
        return cls != null && cls.isInstance(v) ? cls.cast(v) : null;
    }

    public <T> T h(int key, Class<T> cls) { return objectValue(key, cls); }

    public boolean booleanValue(int key) {
        Object v = raw(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public int intValue(int key) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long longValue(int key) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public float floatValue(int key) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).floatValue() : 0f;
    }

    public double doubleValue(int key) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0d;
    }

    public String stringValue(int key) {
        Object v = raw(key);
        return v instanceof String ? (String) v : null;
    }

    public float b(int key) { return floatValue(key); }
    public boolean e(int key) { return booleanValue(key); }
    public long i(int key) { return longValue(key); }
    public int j(int key) { return intValue(key); }
    public double l(int key) { return doubleValue(key); }
    public String n(int key) { return stringValue(key); }

    public boolean containsKey(int key) { return values.indexOfKey(key) >= 0; }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.size() == 0; }

    /** The backing array itself: the values keep being handed on, not copied. */
    public SparseArray<Object> asSparseArray() { return values; }
    public SparseArray<Object> sparseArray() { return values; }
    public SparseArray<Object> m() { return values; }
}
