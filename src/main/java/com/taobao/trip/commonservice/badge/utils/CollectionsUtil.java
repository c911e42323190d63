/*
 * Copies the array into a new, modifiable ArrayList that callers may add to or remove from; a null
 * array yields an empty list.
 */
package com.taobao.trip.commonservice.badge.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Collection helpers for the badge requests.
 */
public class CollectionsUtil {

    public static ArrayList<String> asArrayList(String[] values) {
        return values == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(values));
    }
}
