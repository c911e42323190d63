/*
 * Binds the bus list fragment layout. The bottom filter bar gets the filter view model, the
 * recommend view gets the search view model, and an included tips layout is kept as a child
 * binding. The setters set bit 0x2 (vm) or 0x4 (filterVm), notify the property and request a
 * rebind; a whole-object change reported for the child sets 0x1. executeBindings takes and clears
 * the bits, runs the adapters whose bit or the initial 0x8 bit is set, then runs the child's
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also act on the child,
 * so parent and child stay in step. Each method first offers the call to the static $surgeonFlag
 * hook.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.BR;

public class BusListFragmentBindingImpl extends BusListFragmentBinding  {
    /**
     * Static hook read first in every method; only when it is absent or lacks support for a key
     * does the local body run.
     */
    private static transient ISurgeon $surgeonFlag;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine view slots in total. The view in slot 2 contains the tips include, which lands in
        // slot 4 as a child binding of the named layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2, 
            new String[] {"bus_list_tips_other_date_recommand_layout"},
            new int[] {4},
            new int[] {R.layout.bus_list_tips_other_date_recommand_layout});
        // Places the container, list, error view and scroll view in slots 5 to 8, found by id
        // rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_list_contents_container, 5);
        sViewsWithIds.put(R.id.bus_list_listview, 6);
        sViewsWithIds.put(R.id.bus_list_error_view, 7);
        sViewsWithIds.put(R.id.sv_recommend, 8);
    }

    public BusListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BusListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed local field count, matching the id 0 case in onFieldChange for the
        // tips child.
        super(bindingComponent, root, 1
            , (com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomFilterBarView) bindings[1]
            , (com.taobao.trip.crossbusiness.main.widget.BusNetErrorView) bindings[7]
            , (com.taobao.trip.commonui.refreshview.RefreshViewLayout) bindings[6]
            , (com.taobao.trip.crossbusiness.buslist.ui.BusListRecommendView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ScrollView) bindings[8]
            , (com.taobao.trip.crossbusiness.databinding.BusListTipsOtherDateRecommandLayoutBinding) bindings[4]
            );
        this.bottomFilterBar.setTag(null);
        this.recommendView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        // Makes this binding the child's parent, so the child's rebind requests go through this
        // binding's scheduling.
        setContainedBinding(this.tipsLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When the hook supports key "1" the call is forwarded and the body skipped; keys "2" to
        // "9" work the same in the other methods.
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"1")){
            surgeon7.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        synchronized(this) {
                // 8 is the 0x8 bit, inside both masks 0xc and 0xa, so the first pass runs both
                // adapters.
                mDirtyFlags = 8;
        }
        // The child is invalidated too, so its own first pass is complete.
        tipsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"2")){
            return (Boolean) surgeon7.surgeon$dispatch("2",new Object[]{this});
        }
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings ends by
        // running it.
        if (tipsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"3")){
            return (Boolean) surgeon7.surgeon$dispatch("3",new Object[]{this,new Integer(variableId),variable});
        }
        boolean variableSet = true;
        // Accepts BR.vm or BR.filtervm; other ids return false, so the caller knows the variable
        // is not used here.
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
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"4")){
            surgeon7.surgeon$dispatch("4",new Object[]{this,Vm});
            return;
        }
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is tested only by mask 0xa, so replacing vm reaches the recommend view
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setFilterVm(@Nullable com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel filterVm) {
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"5")){
            surgeon7.surgeon$dispatch("5",new Object[]{this,filterVm});
            return;
        }
        this.mFilterVm = filterVm;
        synchronized(this) {
            // Bit 0x4 is tested only by mask 0xc, so replacing the filter vm reaches the filter
            // bar alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.filtervm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"6")){
            surgeon7.surgeon$dispatch("6",new Object[]{this,lifecycleOwner});
            return;
        }
        // The owner is passed to the child as well, since the child binding keeps its own owner
        // apart from this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.tipsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"7")){
            return (Boolean) surgeon7.surgeon$dispatch("7",new Object[]{this,new Integer(localFieldId),object,new Integer(fieldId)});
        }
        // Local field 0 is the tips child; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTipsLayout((com.taobao.trip.crossbusiness.databinding.BusListTipsOtherDateRecommandLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTipsLayout(com.taobao.trip.crossbusiness.databinding.BusListTipsOtherDateRecommandLayoutBinding TipsLayout, int fieldId) {
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"8")){
            return (Boolean) surgeon7.surgeon$dispatch("8",new Object[]{this,TipsLayout,new Integer(fieldId)});
        }
        // Only a whole-object change marks bit 0x1; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        ISurgeon surgeon7 = $surgeonFlag;
        if( InstrumentAPI.support(surgeon7,"9")){
            surgeon7.surgeon$dispatch("9",new Object[]{this});
            return;
        }
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during this pass survive for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel Vm = this.mVm;
        com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel filterVm = this.mFilterVm;
        // Example: after setVm alone the flags are 0x2; 0x2 & 0xc is 0, so the filter bar is
        // skipped, while 0x2 & 0xa is 2, so the recommend view is updated.
        if ((dirtyFlags & 0xcL) != 0) {

            com.taobao.trip.crossbusiness.buslist.bottomfilter.BusFilterBindAdapter.setViewModel(this.bottomFilterBar, filterVm);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.taobao.trip.crossbusiness.buslist.bindingadapter.BusListItemAdapter.setViewModel(this.recommendView, Vm);
        }
        // Runs on every pass, whatever bits are set, and after this layout's adapters; bit 0x1 is
        // in no mask above, so child changes take effect only here, and the child does nothing
        // when it has no pending work.
        executeBindingsOn(tipsLayout);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tipsLayout
        flag 1 (0x2L): vm
        flag 2 (0x4L): filterVm
        flag 3 (0x8L): null
    flag mapping end*/
}
