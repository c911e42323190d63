/*
 * Decides whether an ultron JSON tree and an aura JSON tree count as equal. The public equals
 * dispatches on the ultron value's type to overloads for objects, arrays and strings. Those
 * overloads recurse back through it for each child, passing the child's key or an index label, so
 * the property blacklist from CompareIgnoreUtils can skip a whole subtree by key. Object
 * comparison first removes empty entries from both sides, so it changes the objects it is given.
 * Each container is walked from both sides, so keys or elements present only on the aura side are
 * also checked.
 */
package com.taobao.android.detail.core.aura.compare;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.android.aura.util.AURACollections;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class JsonDiffUtil {

    @Nullable
    private static Object arrayGet(@NonNull JSONArray jsonArray, int index) {
        // Past the end it gives null, so the shorter array's missing slot is compared as null.
        if (index < jsonArray.size()) {
            return jsonArray.get(index);
        }
        return null;
    }

    /**
     * Keys in the property blacklist count as equal without looking at the values. The aura value
     * is cast to the ultron value's type, and one of another type (other than null) differs. For
     * any other type, only a null ultron value against a
     * non-null aura value is unequal: 1 against 2 counts as equal.
     */
    public static boolean equals(@Nullable Object ultron, @Nullable  Object aura, @Nullable String key) {
        // The blacklist is matched on the child's key, so a listed key skips its entire subtree;
        // array elements are checked under labels such as "第0个".
        if (CompareIgnoreUtils.getPropertyBlackList().contains(key)) {
            // 黑名单，不进行比较
            return true;
        }
        if (ultron instanceof JSONObject) {
            // A null aura reaches the overload and is unequal there because the ultron side is not
            // null.
            return (aura == null || aura instanceof JSONObject) && equals((JSONObject) ultron, (JSONObject) aura, key);
        } else if (ultron instanceof JSONArray) {
            return (aura == null || aura instanceof JSONArray) && equals((JSONArray) ultron, (JSONArray) aura, key);
        } else if (ultron instanceof String) {
            return (aura == null || aura instanceof String) && equals((String) ultron, (String) aura, key);
        } else {
            // Example: a key missing on the ultron side but holding "x" on the aura side gives
            // null against "x", which is unequal.
            if (ultron == null && aura != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keys are gathered first and removed after the loop, because removing from the map while
     * iterating its entry set would break the iteration. Removal covers empty strings, zero-size
     * arrays and JSONObjects for which AURACollections.b holds.
     */
    private static void filterEmpty(@NonNull JSONObject object) {
        ArrayList<String> removeKeys = new ArrayList<>();
        Set<Map.Entry<String, Object>> entries = object.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            Object v = object.get(key);
            if ((v instanceof String && TextUtils.isEmpty((String) v))
            || (v instanceof JSONObject && AURACollections.b((JSONObject) v))
            || (v instanceof JSONArray && ((JSONArray) v).size() == 0)) {
                removeKeys.add(key);
            } else {
                continue;
            }
        }
        for (String removeKey : removeKeys) {
            object.remove(removeKey);
        }

    }

    private static boolean equals(@Nullable JSONObject mJsonObject, @Nullable JSONObject auraJsonObject, @Nullable String key) {
        if (mJsonObject == null && auraJsonObject == null) {
            return true;
        }
        if (mJsonObject == null && auraJsonObject != null) {
            return false;
        } else if (mJsonObject != null && auraJsonObject == null) {
            return false;
        } else {
            // 剔除掉空的字段
            filterEmpty(mJsonObject);
            filterEmpty(auraJsonObject);
            Set<Map.Entry<String, Object>> entries = mJsonObject.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String k = entry.getKey();
                if (!(k instanceof String)) {
                    return true;
                }
                Object ultronValue = mJsonObject.get(k);
                Object auraValue = auraJsonObject.get(k);
                String childKey = k;
                boolean result;
                if ((result = equals(ultronValue, auraValue, childKey))) {
                    continue;
                } else {
                    return result;
                }
            }
            // This second pass catches keys that exist only in aura: the ultron side is null
            // there, so the pair is unequal unless the key is blacklisted. Keys present on both
            // sides are compared again here, with the same outcome.
            entries = auraJsonObject.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String k = entry.getKey();
                if (!(k instanceof String)) {
                    return true;
                }
                Object ultronValue = mJsonObject.get(k);
                Object auraValue = auraJsonObject.get(k);
                String childKey = k;
                boolean result;
                if ((result = equals(ultronValue, auraValue, childKey))) {
                    continue;
                } else {
                    return result;
                }
            }
            return true;
        }
    }

    private static boolean equals(@Nullable  String mString, @Nullable String auraString, @Nullable String key) {
        if (mString == null && auraString == null) {
            return true;
        }
        if (mString == null && auraString != null) {
            return false;
        } else if (mString != null && auraString == null) {
            return false;
        } else {
            // The comparison is exact and case-sensitive.
            return mString.equals(auraString);
        }
    }

    private static boolean equals(@Nullable JSONArray mJsonArray, @Nullable JSONArray auraJsonArray, @Nullable String key) {
        // If both sides satisfy AURACollections.a, they count as equal. If only one side does,
        // they are unequal. Otherwise the elements are compared pair by pair by index.
        if (AURACollections.a(mJsonArray) && AURACollections.a(auraJsonArray)) {
            return true;
        }
        if (AURACollections.a(mJsonArray) && !AURACollections.a(auraJsonArray)) {
            return false;
        } else if (!AURACollections.a(mJsonArray) && AURACollections.a(auraJsonArray)) {
            return false;
        } else {
            // Extra ultron elements meet null from arrayGet. ["a","b"] against ["a"] is unequal
            // because "b" meets null, but [1,2] against [1] is equal because a non-null number
            // against null falls through to true.
            for (int i = 0; i < mJsonArray.size(); i++) {
                Object ultronValue = arrayGet(mJsonArray, i);
                Object auraValue = arrayGet(auraJsonArray, i);
                String childKey = "第" + i + "个";
                boolean result;
                if ((result = equals(ultronValue, auraValue, childKey))) {
                    continue;
                } else {
                    return result;
                }
            }
            // This second pass catches extra aura elements. For example, [1] against [1,2] gives
            // null against 2 at index 1, which is unequal.
            for (int i = 0; i < auraJsonArray.size(); i++) {
                Object ultronValue = arrayGet(mJsonArray, i);
                Object auraValue = arrayGet(auraJsonArray, i);
                String childKey = "第" + i + "个";
                boolean result;
                if ((result = equals(ultronValue, auraValue, childKey))) {
                    continue;
                } else {
                    return result;
                }
            }

            return true;
        }
    }
}
