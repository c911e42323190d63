/*
 * Connects a BusCreateOrderBottomPopVM to a tab layout and a content container. setVm and the two
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * then reads vm.data.pages and vm.data.selectedIndex, re-registers listeners on both observables,
 * and calls the static helpers on BusCreateOrderBottomPopVM only for the parts whose bits are set.
 * The bits are 0x1 for a changed selected index, 0x2 for a changed pages list, 0x4 for a new vm
 * and 0x8 for a full invalidation.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderBottomPopModel;
import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderBottomPopVM;
import com.taobao.trip.fliggybuy.biz.bus.widget.BusTabLayout;

public class FliggybuyBusCommonBottomPopSelectableViewBindingImpl extends FliggybuyBusCommonBottomPopSelectableViewBinding {

    /**
     * Maps R.id.space_empty to slot 3 so that mapBindings finds that view by id rather than by a
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.space_empty, 3);
    }

    @NonNull
    private final LinearLayout mboundView2;
    private long mDirtyFlags = -1L;

    public FliggybuyBusCommonBottomPopSelectableViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is an outer LinearLayout, 1 the tab layout, 2 the content LinearLayout and
        // 3 the spacer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FliggybuyBusCommonBottomPopSelectableViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the two observable registrations made in
        // executeBindings: slot 0 for selectedIndex and slot 1 for pages.
        super(bindingComponent, root, 2, (View) bindings[3], (BusTabLayout) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable BusCreateOrderBottomPopVM vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Integer> dataSelectedIndex_first = null;
        Integer dataSelectedIndexGet = null;
        BusCreateOrderBottomPopModel data_current2 = null;
        int dataSelectedIndexGet2 = 0;
        ObservableArrayList<BusCreateOrderBottomPopModel.Page> data_pages_current = null;
        BusCreateOrderBottomPopVM vm = mVm;
        if ((dirtyFlags & 0xfL) != 0) {
            if (vm != null) {
                // read vm.data
                data_current2 = vm.data;
            }
            // read vm.data.pages
            data_pages_current = (data_current2 != null) ? data_current2.pages : null;
            //read vm.data.selectedIndex
            dataSelectedIndex_first = (data_current2 != null) ? data_current2.selectedIndex : null;
            // Re-registering on every pass moves the listener to the current observable when vm or
            // vm.data has been replaced; a null argument drops the old listener.
            updateRegistration(0, dataSelectedIndex_first);
            updateRegistration(1, data_pages_current);

            if (dataSelectedIndex_first != null) {
                dataSelectedIndexGet = dataSelectedIndex_first.get();
            }
            // safeUnbox turns a missing index into 0, so a null vm, data or selectedIndex value is
            // passed on as index 0.
            dataSelectedIndexGet2 = safeUnbox(dataSelectedIndexGet);

        }

        if ((dirtyFlags & 0xfL) != 0) {
            BusCreateOrderBottomPopVM.content(this.mboundView2, data_pages_current, dataSelectedIndexGet2, vm);
        }
        // Mask 0xd skips the selection update when only the pages list changed. For example, a
        // selectedIndex change sets 0x1, so content and onSelectChanged run while titles (0xe) and
        // the listener (0xc) are skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            BusCreateOrderBottomPopVM.onSelectChanged(this.tabLayout, dataSelectedIndexGet2);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BusCreateOrderBottomPopVM.titles(this.tabLayout, data_pages_current);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The tab listener depends only on vm, so it is reattached only on setVm or a full
            // invalidation.
            BusCreateOrderBottomPopVM.onTabSelectedListener(this.tabLayout, vm);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmDataSelectedIndex((ObservableField<Integer>) observable, fieldId);
            case 1:
                return onChangeVmDataPages((ObservableArrayList<BusCreateOrderBottomPopModel.Page>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeVmDataSelectedIndex(ObservableField<Integer> VmDataSelectedIndex, int fieldId) {
        // Only BR._all marks the selected index dirty; any other field id returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmDataPages(ObservableArrayList<BusCreateOrderBottomPopModel.Page> VmDataPages, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((BusCreateOrderBottomPopVM) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    }
