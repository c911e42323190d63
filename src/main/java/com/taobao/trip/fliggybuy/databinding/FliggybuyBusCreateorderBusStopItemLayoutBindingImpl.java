/*
 * Fills a stop row from a Pair of strings. setData stores the pair and sets bit 0x1, and
 * invalidateAll sets bit 0x2. Whenever either bit is set, executeBindings hands the whole pair to
 * BusStationAdapter.setLeftText for the departure view and to setRightText for the arrival view.
 * The divider and circle views carry no expressions and are only located by id.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.biz.bus.widget.BusStationAdapter;

public class FliggybuyBusCreateorderBusStopItemLayoutBindingImpl extends FliggybuyBusCreateorderBusStopItemLayoutBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The three views without binding expressions are found by R.id and placed in slots 3 to
        // 5, after the tagged slots 0 to 2.
        sViewsWithIds.put(R.id.bus_createorder_bus_stop_item_divider_upper, 3);
        sViewsWithIds.put(R.id.bus_createorder_bus_stop_item_circle, 4);
        sViewsWithIds.put(R.id.bus_createorder_bus_stop_item_divider_bottom, 5);
    }

    private long mDirtyFlags = -1L;

    public FliggybuyBusCreateorderBusStopItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FliggybuyBusCreateorderBusStopItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 5 and 3 go to circle, dividerBottom and dividerUpper, matching the ids above;
        // slots 1 and 2 are the two text views, and slot 0 is the outer LinearLayout.
        super(bindingComponent, root, 0, (View) bindings[4],
                (View) bindings[5],
                (View) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2]);
        this.departureText.setTag(null);
        this.arrivalText.setTag(null);
        LinearLayout parent = (LinearLayout) bindings[0];
        parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(@Nullable Pair<String, String> data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Pair<String, String> data = mData;

        // Both views update together because they share one input; a null pair is passed through,
        // and the adapter methods decide what to show.
        if ((dirtyFlags & 0x3L) != 0) {
            BusStationAdapter.setLeftText(this.departureText, data);
            BusStationAdapter.setRightText(this.arrivalText, data);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returns false because no observable fields are registered; the local field count is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((Pair<String, String>) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
