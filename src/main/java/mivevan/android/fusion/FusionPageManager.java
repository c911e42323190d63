/*
 * Converts a FusionMessage's params map into an Android Bundle, choosing a typed Bundle setter
 * from each value's runtime class. Null values are skipped. Maps, and types with no matching
 * setter, are stored as fastjson JSON strings.
 */
package mivevan.android.fusion;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import mivevan.android.appcompat.utils.EnvironUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class FusionPageManager {
    static {
        EnvironUtils.isDebuggable();
    }

    /**
     * Each non-null entry becomes one key. A null value leaves its key absent rather than stored
     * as null.
     */
    public static Bundle toBundle(FusionMessage message) {
        Bundle b = new Bundle();
        for (Map.Entry<String, Object> e : message.getParams().entrySet()) {
            Object value = e.getValue();
            putValue(b, e.getKey(), value);
        }
        return b;
    }

    /**
     * The order of the checks decides the setter. Map is tested before Serializable, so a HashMap
     * becomes a JSON string even though it is Serializable. Serializable comes before Parcelable,
     * so an object that is both goes to putSerializable. For example, params {"id": 7, "tags":
     * {"a": 1}} produce putInt("id", 7) and putString("tags", "{\"a\":1}").
     */
    private static void putValue(Bundle b, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            putString(key, (String) value, b);
        } else if (value instanceof Integer) {
            b.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            b.putBoolean(key, (boolean) value);
        } else if (value instanceof Long) {
            b.putLong(key, (long) value);
        } else if (value instanceof Double) {
            b.putDouble(key, (double) value);
        } else if (value instanceof Short) {
            b.putShort(key, (short) value);
        } else if (value instanceof Float) {
            b.putFloat(key, (float) value);
        } else if (value instanceof Map) {
            putString(key, JSON.toJSONString(value), b);
        } else if (value instanceof Serializable) {
            b.putSerializable(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            b.putParcelable(key, (Parcelable) value);
        } else if (value instanceof String[]) {
            b.putStringArray(key, (String[]) value);
        } else if (value instanceof int[]) {
            b.putIntArray(key, (int[]) value);
        } else {
            putString(key, JSON.toJSONString(value), b);
        }
    }

    private static void putString(String key, String value, Bundle bundle) {
        bundle.putString(key, value);
    }

    private FusionPageManager() {
        new HashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new Stack<>();
        new HashSet<>();
    }

    private static class Holder {
        static {
            new FusionPageManager();
        }
    }

    /**
     * Same result as toBundle; each call builds a new Bundle.
     */
    public static Bundle getBundleFromMsg(FusionMessage message) {
        return toBundle(message);
    }

    public static Bundle a(FusionMessage message) {
        return toBundle(message);
    }
}
