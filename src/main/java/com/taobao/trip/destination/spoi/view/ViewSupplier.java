package com.taobao.trip.destination.spoi.view;

import android.view.View;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * A pool of recycled views by key: views taken out of a flipper are put back with recycleView
 * and handed out again by obtainView.
 */
public class ViewSupplier {

    private final Map<String, ArrayDeque<View>> pool = new HashMap<>();

    public boolean hasView(String key) {
        ArrayDeque<View> views = pool.get(key);
        return views != null && !views.isEmpty();
    }

    /** A recycled view for key, or null when there is none. */
    public View obtainView(String key) {
        ArrayDeque<View> views = pool.get(key);
        return views == null ? null : views.poll();
    }

    public void recycleView(String key, View view) {
        if (view == null) {
            return;
        }
        ArrayDeque<View> views = pool.get(key);
        if (views == null) {
            views = new ArrayDeque<>();
            pool.put(key, views);
        }
        views.push(view);
    }
}
