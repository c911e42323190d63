/*
 * Holds at most one view per layout name in a static map that any thread may use; getView does not
 * remove it, so a view stays until releaseView.
 */
package com.zenvelix.thunderbird.asynclayout;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Views inflated ahead of their activity, by layout name, until the activity takes them.
 */
public class AsyncViewPool {
    private static final Map<String, View> VIEWS = new ConcurrentHashMap<>();

    public static void putView(String layoutName, View view) {
        // ConcurrentHashMap rejects null keys and values, so these are skipped.
        if (layoutName != null && view != null) {
            VIEWS.put(layoutName, view);
        }
    }

    public static View getView(String layoutName) {
        return layoutName != null ? VIEWS.get(layoutName) : null;
    }

    public static void releaseView(String layoutName) {
        if (layoutName != null) {
            VIEWS.remove(layoutName);
        }
    }
}
