package com.taobao.trip.photoselect.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items it owns: the count, the item and its position as id.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final ArrayList<T> dataList;

    public MBaseAdapter(Context context, ArrayList<T> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    /** Replaces the items and refreshes the list. */
    public void setData(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
