/*
 * Keeps its own list of items and renders every row from one layout: getView gets a
 * BaseAdapterHelper for the row and convert fills it from the item. Each change method edits the
 * list and then calls notifyDataSetChanged so the list view redraws.
 */
package com.taobao.trip.commonui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: subclasses fill each row in convert through its
 * BaseAdapterHelper.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    /**
     * The adapter's own list: lists passed in are copied into it, so later changes to those lists
     * are not shown until they are passed again.
     */
    protected final List<T> data = new ArrayList<>();

    public QuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this(context, layoutResId);
        if (data != null) {
            this.data.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position gives null rather than throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position), position);
        return helper.getView();
    }

    /** Fills the row of the item. */
    protected abstract void convert(BaseAdapterHelper helper, T item, int position);

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void set(int position, T item) {
        // Like remove, this throws IndexOutOfBoundsException for an index outside the list, before
        // any notification.
        data.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /** Shows the items instead of the current ones. */
    public void replaceAll(List<T> items) {
        // Because the list is cleared first, a null list leaves the adapter empty rather than
        // unchanged.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
