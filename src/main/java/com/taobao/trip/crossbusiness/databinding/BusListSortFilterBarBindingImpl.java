/*
 * Locates the twelve views of the sort and filter bar and hands them to its parent binding; no
 * variables or expressions are bound. mapBindings fills a thirteen-slot array, the constructor
 * passes the views on and calls invalidateAll, and the rebind pass only resets mDirtyFlags. Each
 * overridden method forwards to surgeon$dispatch under its own key when InstrumentAPI.support
 * accepts $surgeonFlag, and otherwise runs its local body.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class BusListSortFilterBarBindingImpl extends BusListSortFilterBarBinding {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Ids map to slots 1 through 12. Slot 0, the root, is found by mapBindings from its binding
     * tag, hence the size 13 passed below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trip_ll_sort_time, 1);
        sViewsWithIds.put(R.id.trip_iv_sort_time, 2);
        sViewsWithIds.put(R.id.trip_tv_sort_time, 3);
        sViewsWithIds.put(R.id.trip_sort_time_selector, 4);
        sViewsWithIds.put(R.id.trip_ll_depart_time, 5);
        sViewsWithIds.put(R.id.trip_iv_filter_train, 6);
        sViewsWithIds.put(R.id.trip_tv_filter_time, 7);
        sViewsWithIds.put(R.id.trip_depart_time_selector, 8);
        sViewsWithIds.put(R.id.trip_ll_filter_bus_type, 9);
        sViewsWithIds.put(R.id.trip_iv_filter_train_seat, 10);
        sViewsWithIds.put(R.id.trip_tv_filter_bus_type, 11);
        sViewsWithIds.put(R.id.trip_bus_type_selector, 12);
    }

    public BusListSortFilterBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private BusListSortFilterBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot assigned in sViewsWithIds and sit at the parent
        // parameter it fills. For example, slot 12 (trip_bus_type_selector) becomes
        // busTypeSelector, the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[6]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[10]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the single bit 0x1 and requests a rebind, so the first executeBindings still runs
        // and clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            synchronized(this) {
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
            return;
        }
        iSurgeon.surgeon$dispatch("1", new Object[]{this});
    }

    /**
     * True from construction, when mDirtyFlags holds all ones, until executeBindings clears it,
     * and true again after each invalidateAll.
     */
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
        // The local path returns true for every variable id and stores nothing; no variable is
        // read anywhere in this binding.
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            boolean variableSet = true;
            return variableSet;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(variableId), variable})).booleanValue();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ISurgeon iSurgeon = $surgeonFlag;
        // No fields are observed, so the local path reports no change.
        if (!InstrumentAPI.support(iSurgeon, "4")) {
            return false;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})).booleanValue();
    }

    @Override
    protected void executeBindings() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Clearing the flags is the whole pass, since no view takes a bound value.
        if (!InstrumentAPI.support(iSurgeon, "5")) {
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
        else {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
