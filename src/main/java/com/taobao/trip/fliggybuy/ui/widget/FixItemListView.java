/*
 * Caps the list's height at a set number of rows, measured from its first item, and wraps its
 * content when the adapter has that many rows or fewer. setAdapter and setFixItemCount each store
 * their input and then recompute the layout params through resizeToFixItems.
 */
package com.taobao.trip.fliggybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FixItemListView extends ListView {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Rows shown before the list scrolls; 0 turns resizing off.
     */
    private int fixItemCount = 3;

    public FixItemListView(Context context) {
        super(context);
    }

    public FixItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every row is taken to be as tall as item 0: with 5 items, a 40px first row and fixItemCount
     * 3, the height becomes 120, while 3 items wrap. Each call replaces the layout params with new
     * RelativeLayout ones.
     */
    private void resizeToFixItems() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        ListAdapter adapter = this.getAdapter();
        if (null == adapter) {
            return;
        }
        if (0 == fixItemCount) {
            return;
        }
        if (0 == adapter.getCount()) {
            return;
        }
        View view = adapter.getView(0, null, this);
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        if (adapter.getCount() <= fixItemCount) {
            this.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            this.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, fixItemCount
                    * height));
        }
    }

    public void setFixItemCount(int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, count});
            return;
        }
        this.fixItemCount = count;
        resizeToFixItems();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, adapter});
            return;
        }
        // The adapter goes to the super class first because resizeToFixItems reads it back through
        // getAdapter; setFixItemCount before any adapter only stores the count.
        super.setAdapter(adapter);
        resizeToFixItems();
    }

}
