/*
 * Abstract BaseAdapter that keeps a context and a list of items, answering count, item and id from
 * that list and leaving getView to subclasses such as Grab2HomeCalDateAdapter.
 */
package com.taobao.trip.train.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public abstract class TrainCommonBaseAdapter<T> extends BaseAdapter {
    private static transient ISurgeon $surgeonFlag;

    protected Context context;
    /**
     * The constructor stores the caller's list reference itself, and subclasses read it directly.
     */
    protected List<T> items;

    public TrainCommonBaseAdapter(Context context, @NonNull List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // A null list counts as empty and gives 0.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public T getItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (T) surgeon.surgeon$dispatch("3", new Object[]{this, position});
        }
        // Returns null for a null list or for a position at or past the end, for example position
        // 3 of a three-item list.
        return this.items != null && position < this.items.size() ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Long) surgeon.surgeon$dispatch("4", new Object[]{this, position});
        }
        // The id is just the position, so ids follow row order rather than item identity.
        return position;
    }
}
