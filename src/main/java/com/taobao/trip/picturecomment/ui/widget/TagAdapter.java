/*
 * Supplies tag items and their views to a FlowLayout: subclasses build each view in getView, while
 * getCount and getItem read the backing list, and notifyDataChanged forwards to the listener
 * registered through setOnDataChangedListener.
 */
package com.taobao.trip.picturecomment.ui.widget;

import com.taobao.trip.destination.poi.view.FlowLayout;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> data;
    private HashSet<Integer> selectedPositions = new HashSet();
    private OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        this.data = datas;
    }

    public TagAdapter(T[] datas) {
        // Copies the array into a new resizable ArrayList, so later writes to the array don't
        // reach the adapter.
        this.data = new ArrayList(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T item);

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * setOnDataChangedListener must be called first, since listener starts null.
     */
    public void notifyDataChanged() {
        this.listener.onChanged();
    }

    HashSet<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    /**
     * A null list counts as zero items.
     */
    public int getCount() {
        return this.data != null ? this.data.size() : 0;
    }

    public T getItem(int position) {
        return this.data.get(position);
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
