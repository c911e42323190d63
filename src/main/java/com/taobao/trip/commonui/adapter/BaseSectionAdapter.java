/*
 * Maps flat list positions onto sections: each section takes one header slot plus
 * getCount(section) item slots. locate turns a position into a section and an item index. getItem,
 * getItemViewType and getView all go through that mapping, and getCount sums the same slots, so
 * subclasses answer only per-section questions.
 */
package com.taobao.trip.commonui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section shows a header row followed by its item rows.
 * Subclasses give the sections and build the header and item views.
 */
public abstract class BaseSectionAdapter extends BaseAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    protected final Context mContext;

    public BaseSectionAdapter(Context context) {
        mContext = context;
    }

    public abstract int getSectionCount();

    public abstract int getCount(int section);

    protected abstract Object getItem(int section, int position);

    public abstract View getSectionView(View convertView, int section);

    protected abstract View getItemView(View convertView, int section, int position);

    /** {section, item} of the list position; item is -1 for a section header. */
    protected int[] locate(int position) {
        // Walks the sections in order, using one slot for each header and then count slots. For
        // example, counts 2, 0, 3 map position 3 to {1, -1}, 4 to {2, -1} and 5 to {2, 0}. Past
        // the end it gives {-1, -1}. Each call is linear in the number of sections.
        int remaining = position;
        for (int section = 0; section < getSectionCount(); section++) {
            if (remaining == 0) {
                return new int[]{section, -1};
            }
            remaining--;
            int count = getCount(section);
            if (remaining < count) {
                return new int[]{section, remaining};
            }
            remaining -= count;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getCount() {
        int total = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            total += 1 + getCount(section);
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // Header rows and out-of-range positions have no item, so they give null.
        return at[0] >= 0 && at[1] >= 0 ? getItem(at[0], at[1]) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionView(convertView, at[0]) : getItemView(convertView, at[0], at[1]);
    }
}
