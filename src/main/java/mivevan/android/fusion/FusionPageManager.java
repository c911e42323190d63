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
     * Entries with null values are skipped, so their keys are absent from the bundle.
     */
    public static Bundle toBundle(FusionMessage message) {
        Bundle b = new Bundle();
        for (Map.Entry<String, Object> e : message.getParams().entrySet()) {
            Object obj = e.getValue();
            putValue(b, e.getKey(), obj);
        }
        return b;
    }

    /**
     * Map is tested before Serializable, so a HashMap is stored as a JSON string, not as a
     * serializable extra. Byte and Character have no own case and fall through to putSerializable.
     */
    private static void putValue(Bundle b, String key, Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof String) {
            putString(key, (String) obj, b);
        } else if (obj instanceof Integer) {
            b.putInt(key, (int) obj);
        } else if (obj instanceof Boolean) {
            b.putBoolean(key, (boolean) obj);
        } else if (obj instanceof Long) {
            b.putLong(key, (long) obj);
        } else if (obj instanceof Double) {
            b.putDouble(key, (double) obj);
        } else if (obj instanceof Short) {
            b.putShort(key, (short) obj);
        } else if (obj instanceof Float) {
            b.putFloat(key, (float) obj);
        } else if (obj instanceof Map) {
            putString(key, JSON.toJSONString(obj), b);
        } else if (obj instanceof Serializable) {
            b.putSerializable(key, (Serializable) obj);
        } else if (obj instanceof Parcelable) {
            b.putParcelable(key, (Parcelable) obj);
        } else if (obj instanceof String[]) {
            b.putStringArray(key, (String[]) obj);
        } else if (obj instanceof int[]) {
            b.putIntArray(key, (int[]) obj);
        } else {
            // Any type matched by no branch above is stored as its fastjson JSON string.
            putString(key, JSON.toJSONString(obj), b);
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

    public static Bundle getBundleFromMsg(FusionMessage message) {
        return toBundle(message);
    }

    public static Bundle a(FusionMessage message) {
        return toBundle(message);
    }
}
