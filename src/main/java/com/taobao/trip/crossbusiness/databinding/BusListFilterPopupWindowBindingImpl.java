/*
 * Feeds a bottom filter window view from two view models. setVm sets bit 0x1 and setFilterVm sets
 * bit 0x2; each stores the model, notifies the property and requests a rebind. executeBindings
 * takes and clears the bits under the lock. It then calls BottomFilterAdapter.filterChanged with
 * the search vm and BusFilterBindAdapter.setViewModel with the filter vm, each only when its own
 * bit or the initial 0x4 bit is set. No observable fields are registered, so field changes are
 * never handled. Each method first offers the call to the static $surgeonFlag hook.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.BR;

public class BusListFilterPopupWindowBindingImpl extends BusListFilterPopupWindowBinding  {
    /**
     * Static hook checked at the top of every method before the local body runs.
     */
    private static transient ISurgeon $surgeonFlag;


    public BusListFilterPopupWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table is passed; the array holds 2 views, the root RelativeLayout at index 0 and
        // the filter window view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private BusListFilterPopupWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomFilterWindowView) bindings[1]
            );
        this.filterWindowView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When the hook supports key "1" the call is forwarded and the body skipped; keys "2" to
        // "7" play the same role in the other methods.
        ISurgeon surgeon5 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon5,"1")){
            surgeon5.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        synchronized(this) {
                // 4 is the 0x4 bit, inside both masks 0x5 and 0x6, so the first pass runs both
                // adapters even while both models are still null.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        ISurgeon surgeon5 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon5,"2")){
            return (Boolean) surgeon5.surgeon$dispatch("2",new Object[]{this});
        }
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        ISurgeon surgeon5 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon5,"3")){
            return (Boolean) surgeon5.surgeon$dispatch("3",new Object[]{this,new Integer(variableId),variable});
        }
        boolean variableSet = true;
        // Accepts BR.vm or BR.filtervm; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel) variable);
        }
        else if (BR.filtervm == variableId) {
            setFilterVm((com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel Vm) {
        ISurgeon surgeon5 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon5,"4")){
            surgeon5.surgeon$dispatch("4",new Object[]{this,Vm});
            return;
        }
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is tested only by mask 0x5, so setting vm reaches filterChanged alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setFilterVm(@Nullable com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel filterVm) {
        ISurgeon surgeon5 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon5,"5")){
            surgeon5.surgeon$dispatch("5",new Object[]{this,filterVm});
            return;
        }
        this.mFilterVm = filterVm;
        synchronized(this) {
            // Bit 0x2 is tested only by mask 0x6, so setting the filter vm reaches setViewModel
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.filtervm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ISurgeon surgeon5 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon5,"6")){
            return (Boolean) surgeon5.surgeon$dispatch("6",new Object[]{this,new Integer(localFieldId),object,new Integer(fieldId)});
        }
        // No observables are registered here, so no change is treated as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        ISurgeon surgeon5 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon5,"7")){
            surgeon5.surgeon$dispatch("7",new Object[]{this});
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear in one locked step, so a setter running meanwhile leaves its bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel Vm = this.mVm;
        com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel filterVm = this.mFilterVm;

        // Example: after setFilterVm alone, the flags are 0x2; 0x2 & 0x5 is 0, so this step is
        // skipped, while 0x2 & 0x6 is 2, so the next step runs.
        if ((dirtyFlags & 0x5L) != 0) {

            // On the initial pass Vm can still be null, and it is passed through as is.
            com.taobao.trip.crossbusiness.buslist.bindingadapter.BottomFilterAdapter.filterChanged(this.filterWindowView, Vm);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.taobao.trip.crossbusiness.buslist.bottomfilter.BusFilterBindAdapter.setViewModel(this.filterWindowView, filterVm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): filterVm
        flag 2 (0x4L): null
    flag mapping end*/
}
