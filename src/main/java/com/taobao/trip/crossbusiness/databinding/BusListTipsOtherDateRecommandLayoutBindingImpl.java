/*
 * Data-binding class for a tips layout whose root LinearLayout holds a recommendation GridView; it
 * exposes both views but binds no values from the vm variable. Construction maps the two views,
 * then invalidateAll marks the binding dirty and requests a rebind, and executeBindings later only
 * clears the dirty bits. Each overridden method first asks InstrumentAPI.support whether
 * $surgeonFlag handles its key and, if so, hands the call to surgeon$dispatch instead of running
 * its own body.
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

public class BusListTipsOtherDateRecommandLayoutBindingImpl extends BusListTipsOtherDateRecommandLayoutBinding  {

    private static transient ISurgeon $surgeonFlag;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the grid needs an id entry; mapBindings puts it in slot 1, and the root fills slot
        // 0.
        sViewsWithIds.put(R.id.tips_other_data_recommand_grid, 1);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public BusListTipsOtherDateRecommandLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private BusListTipsOtherDateRecommandLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has nothing to track.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.GridView) bindings[1]
            );
        this.recommendContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }synchronized(this) {
                // Assigns rather than ORs, because 0x2 is the only flag this layout has.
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
            // this layout binds nothing from vm, so it is not stored
            com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel vm = (com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel) variable;
            // Unlike the other dispatch points, this one does not return, so the method still
            // reports true for vm afterwards; any other id yields false so the caller knows the
            // layout lacks that variable.
            if(InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4",new Object[]{this, vm});
            }
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("5",new Object[]{this, localFieldId, object, fieldId});
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
        $surgeonFlag.surgeon$dispatch("6",new Object[]{this});
        return;
    }
        synchronized(this) {
            // With no bound expressions, binding just consumes the dirty bits so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
