package com.zenvelix.commonui.tagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a FilggyAutoTagView from a list of items; setDatas or
 * notifyDataSetChanged makes the attached tag view show them again.
 */
public abstract class BaseTagAdapter<T> {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected List<T> mData = new ArrayList<>();

    private final List<Runnable> observers = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /** The view of the item at position; convertView is a view of an earlier item that may be reused. */
    public abstract View getView(View convertView, int position, View parent);

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** A null list shows no tags. */
    public void setDatas(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    void registerObserver(Runnable observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }
}
