/*
 * Joins strings and flattens maps into lists of strings for SKU data, with empty inputs yielding
 * empty strings or empty lists rather than null.
 */
package com.taobao.android.detail.datasdk.utils.sku;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ConvertUtils {
    /**
     * Gives the comma-joined form of the arguments; empty or null elements are skipped by
     * joinList.
     */
    public static String joinStrings(String... strings) {
        return joinList(Arrays.asList(strings), ",");
    }

    public static List<String> extractMapValue2List(Map<String, String> map) {
        return CheckUtils.isEmpty(map) ? new ArrayList<>() : new ArrayList<>(map.values());
    }

    public static String joinList(final List<String> list, final String prefix) {
        return joinList(list, prefix, "");
    }

    /**
     * Each non-empty element is written as prefix, suffix, element, suffix, and the leading prefix
     * is then cut off; for example ["a", "", "b"] with prefix "," and suffix "'" builds ",'a','b'"
     * and returns "'a','b'".
     */
    public static String joinList(
            final List<String> list, final String prefix, final String surfix) {
        if (list == null || list.isEmpty()) {
            return "";
        }

        final String nonNullPrefix = prefix == null ? "" : prefix;
        final String nonNullSuffix = surfix == null ? "" : surfix;

        StringBuilder joiningBuilder = new StringBuilder();
        for (String element : list) {
            if (TextUtils.isEmpty(element)) {
                continue;
            }
            joiningBuilder.append(
                    nonNullPrefix)
                    .append(nonNullSuffix)
                    .append(element)
                    .append(nonNullSuffix);
        }

        // cut first prefix
        if (joiningBuilder.length() <= nonNullPrefix.length()) {
            return "";
        }
        return joiningBuilder.substring(nonNullPrefix.length());
    }

    /**
     * Each entry becomes key + valueSurfix + value, e.g. {size: L} with ":" gives "size:L"; order
     * follows the map's iteration order, and StringBuilder writes null keys or values as "null".
     */
    public static List<String> joinMap2List(Map<String, String> map, String valueSurfix) {
        List<String> result = new ArrayList<>();
        if (valueSurfix == null) {
            valueSurfix = "";
        }
        if (map == null || map.isEmpty()) {
            return result;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            StringBuilder builder = new StringBuilder();
            builder.append(entry.getKey()).append(valueSurfix).append(entry.getValue());
            result.add(builder.toString());
        }
        return result;
    }

}
