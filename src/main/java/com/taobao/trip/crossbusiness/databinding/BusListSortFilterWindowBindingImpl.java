/*
 * Wires the sort and filter window's views into its parent binding and accepts a
 * BusListBottomViewModel without binding it to any view. mapBindings fills a seven-slot array. The
 * private constructor passes six views on, clears the binding tags on the root and the filter
 * layout, and calls invalidateAll. executeBindings only resets mDirtyFlags. Each overridden method
 * forwards to surgeon$dispatch under its own key when InstrumentAPI.support accepts $surgeonFlag.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.BR;

public class BusListSortFilterWindowBindingImpl extends BusListSortFilterWindowBinding {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Covers slots 2 to 6 by id. Slot 0 (the root) and slot 1 (the filter layout) carry binding
     * tags that mapBindings reads instead, so they are absent here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.net_error_view, 2);
        sViewsWithIds.put(R.id.trip_bus_list_alpha, 3);
        sViewsWithIds.put(R.id.trip_bus_list_lv_sort1, 4);
        sViewsWithIds.put(R.id.trip_bus_list_lv_sort2, 5);
        sViewsWithIds.put(R.id.trip_bus_list_lv_sort3, 6);
    }

    public BusListSortFilterWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private BusListSortFilterWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // filterLayout comes from slot 1 although it is the third parameter, because the cast
        // order follows the parent constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ListView) bindings[4]
            , (android.widget.ListView) bindings[5]
            , (com.taobao.trip.crossbusiness.buslist.bottomfilter.FliterViewWithTag) bindings[6]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Clears the binding tag that mapBindings used to find filterLayout, as was just done for
        // the root.
        this.filterLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            synchronized(this) {
                    // Sets bit 0x2 alone; executeBindings treats any set bit the same way, by
                    // clearing it.
                    mDirtyFlags = 0x2L;
            }
            requestRebind();
            return;
        }
        iSurgeon.surgeon$dispatch("1", new Object[]{this});
    }

    @Override
    public boolean hasPendingBindings() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            boolean variableSet = true;
            // Delegates BR.vm to setVm and returns true, even though setVm keeps nothing on the
            // local path; every other id returns false.
            if (BR.vm == variableId) {
                setVm((com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(variableId), variable})).booleanValue();
    }

    /**
     * On the local path it neither stores the value nor marks a dirty bit, so calling it never
     * makes hasPendingBindings true.
     */
    @Override
    public void setVm(@Nullable com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel Vm) {
        ISurgeon iSurgeon = $surgeonFlag;
        // the view model is accepted but not bound to any view
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, Vm});
        }
    }

    /**
     * No fields are observed, so the local path never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "5")) {
            return false;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})).booleanValue();
    }

    @Override
    protected void executeBindings() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Resetting the flags is the entire binding pass here.
        if (!InstrumentAPI.support(iSurgeon, "6")) {
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
        else {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
