package com.taobao.trip.commonui.filterview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter over items kept by position in a SparseArray. Each row is inflated from one of
 * the given layouts (getViewResource picks it, the first by default) and reused when recycled;
 * subclasses fill the row.
 */
public abstract class AbsExpandableSelectorAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final int[] mResource;
    protected final SparseArray<T> mDataSet = new SparseArray<>();

    public AbsExpandableSelectorAdapter(Context context, int... resource) {
        this.mContext = context;
        this.mResource = resource;
    }

    public SparseArray<T> getDataSet() {
        return mDataSet;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The layout of the row at position. */
    public int getViewResource(int position) {
        return mResource[0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }
        return LayoutInflater.from(mContext).inflate(getViewResource(position), parent, false);
    }
}
