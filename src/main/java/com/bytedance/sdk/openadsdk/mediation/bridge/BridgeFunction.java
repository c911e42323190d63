/*
 * Base for adapters that handle bridge messages as SparseArray functions. apply passes the integer
 * code under -99999987, the return class under -99999985 and the array itself to the subclass's
 * invoke. get and createArray supply a new array carrying the -99999983 marker.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 转换bridge相关
 */
public abstract class BridgeFunction implements Function, Supplier {

    @Override
    public Object apply(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        // A missing or non-Integer code becomes 0, but a non-Class entry under -99999985 throws
        // ClassCastException on the cast.
        return invoke(castOrDefault(sparseArray.get(-99999987), Integer.class, 0).intValue(), sparseArray, (Class) sparseArray.get(-99999985));
    }

    @Override
    public Object get() {
        return createArray();
    }

    /**
     * Unwraps a ValueSet.ValueGetter before checking the type. For example, castOrDefault("x",
     * Integer.class, 0) returns 0 because a String is not an Integer.
     */
    public static <T> T castOrDefault(final Object obj, final Class<T> clazz, final T defaultValue) {
        final Object value = obj instanceof ValueSet.ValueGetter ? ((ValueSet.ValueGetter) obj).get() : obj;
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        return defaultValue;
    }

    /**
     * 方便sdk区分是bridge值
     */
    public void putFlag(SparseArray<Object> array) {
        if (array != null) {
            array.put(-99999983, Boolean.TRUE);
        }
    }

    public abstract <T> T invoke(int valueSet, SparseArray<Object> sparseArray, Class<T> clazz);

    public SparseArray<Object> createArray() {
        SparseArray<Object> sparseArray = new SparseArray<>();
        putFlag(sparseArray);
        return sparseArray;
    }
}
