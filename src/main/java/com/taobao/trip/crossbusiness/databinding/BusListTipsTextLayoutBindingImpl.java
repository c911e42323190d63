/*
 * Data-binding implementation that wires the tips container's click to the vm's onTipsClick. setVm
 * stores the vm, sets dirty bit 0x1 and requests a rebind; executeBindings then snapshots and
 * clears the bits and, if bit 0x1 or the invalidate-all bit 0x2 was set, installs a listener
 * wrapping the current vm on container. The one OnClickListenerImpl is reused across rebinds and
 * only has its vm swapped. Every method first offers its call to $surgeonFlag through
 * InstrumentAPI.support and skips its body when that dispatch takes it.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.BR;

public class BusListTipsTextLayoutBindingImpl extends BusListTipsTextLayoutBinding  {

    private static transient ISurgeon $surgeonFlag;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 5 are found by id; slots 0 (root) and 1 (container) have no entry here, and
        // the constructor clears their tags after mapBindings fills the six-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tips, 2);
        sViewsWithIds.put(R.id.textview_tips, 3);
        sViewsWithIds.put(R.id.direction_text_tips, 4);
        sViewsWithIds.put(R.id.image_tips, 5);
    }
    private OnClickListenerImpl mVmOnTipsClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public BusListTipsTextLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private BusListTipsTextLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base constructor out of order: 4 is directionTextTips, 1 container, 5
        // the image, 3 textviewTips and 2 tips.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.container.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
        }synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("3",new Object[]{this, variableId, variable});
        }
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel Vm) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this, Vm});
            return;
        }
        this.mVm = Vm;
        synchronized(this) {
            // ORed so a pending invalidate-all bit survives until the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("5",new Object[]{this, localFieldId, object, fieldId});
        }
        // No observable fields are registered (the base gets a count of 0), so no field change
        // marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
        $surgeonFlag.surgeon$dispatch("6",new Object[]{this});
        return;
    }
long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock, so a setVm arriving during binding sets fresh bits
            // for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel vm = mVm;
        android.view.View.OnClickListener vmOnTipsClickAndroidViewViewOnClickListener = null;

        // 0x3 covers vm (0x1) and invalidate all (0x2); the constructor's 0x2 makes the first bind
        // install the listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null vm leaves the listener null, so setVm(null) followed by a rebind sets a
                // null click listener on container.
                if (vm != null) {
                    // read vm::onTipsClick(android.view.View)
                    vmOnTipsClickAndroidViewViewOnClickListener = (((mVmOnTipsClickAndroidViewViewOnClickListener == null) ? (mVmOnTipsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnTipsClickAndroidViewViewOnClickListener).setViewModel(vm));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setOnClickListener(vmOnTipsClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Bridges a View click to the stored vm; executeBindings only calls setViewModel with a
     * non-null vm before installing it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        private com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel value;
        public OnClickListenerImpl setViewModel(com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel value) {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (OnClickListenerImpl) $surgeonFlag.surgeon$dispatch("1",new Object[]{this, value});
        }
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this, view});
            return;
        }
            this.value.onTipsClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
