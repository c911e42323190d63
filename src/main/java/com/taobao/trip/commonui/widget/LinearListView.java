/*
 * Shows each row of a ListAdapter as a direct child view, so a short list can sit inside a
 * scrolling page. setAdapter moves a data observer from the old adapter to the new one, and every
 * data change, adapter change or new click listener rebuilds all the rows from scratch through
 * setupChildren. Row views are created with no view to reuse, and clicks on enabled rows are
 * passed to the item click listener with the row's position and id.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows every row of a list adapter, for short lists inside scrolling pages
 * where a ListView would not fit; it rebuilds its rows when the adapter's data changes.
 */
public class LinearListView extends LinearLayout {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(LinearListView parent, View view, int position, long id);
    }

    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Both change and invalidation rebuild every row; no single row is updated in place.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public LinearListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.orientation});
        // Vertical is the default only when the layout XML gives no orientation; an explicit
        // orientation is kept.
        if (!a.hasValue(0)) {
            setOrientation(VERTICAL);
        }
        a.recycle();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Detaching the observer stops changes in the old adapter from rebuilding this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        setupChildren();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rebuilt so the rows already shown get, or lose, the click handler.
        setupChildren();
    }

    private void setupChildren() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No view is passed for reuse, so the adapter inflates a new view for each row.
            final View child = mAdapter.getView(i, null, this);
            final int position = i;
            // Rows the adapter reports as disabled get no click handler.
            if (mOnItemClickListener != null && mAdapter.isEnabled(i)) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the adapter at tap time, for the row's position at
                        // build time.
                        mOnItemClickListener.onItemClick(LinearListView.this, v, position, mAdapter.getItemId(position));
                    }
                });
            }
            addView(child);
        }
    }
}
