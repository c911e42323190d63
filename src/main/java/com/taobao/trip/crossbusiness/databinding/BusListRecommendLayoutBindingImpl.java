/*
 * Connects the recommendation layout's views to its parent binding, with no expression bound to
 * any view. mapBindings fills a five-slot array, and the private constructor passes the views on
 * and calls invalidateAll. executeBindings only clears mDirtyFlags, and setVariable accepts the
 * BR.vm id without storing the value. Each overridden method forwards to surgeon$dispatch under
 * its own key when InstrumentAPI.support accepts $surgeonFlag.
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

/**
 * 查询无结果
 *
 */
public class BusListRecommendLayoutBindingImpl extends BusListRecommendLayoutBinding {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Assigns slots 1 to 4 by view id. Slot 0 is the root, which mapBindings takes from its
     * binding tag, and the array size 5 passed below must stay above the highest index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.trip_no_result_text, 2);
        sViewsWithIds.put(R.id.tv_more_recommend_title, 3);
        sViewsWithIds.put(R.id.gv_more_recommend_line, 4);
    }

    public BusListRecommendLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private BusListRecommendLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order: grid view, image, then the
        // two text views.
        super(bindingComponent, root, 0
            , (com.taobao.trip.crossbusiness.main.widget.NestGridView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, which keeps hasPendingBindings true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            synchronized(this) {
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
            // Returns true for BR.vm even though the view model is dropped. The only effect, when
            // the hook accepts key 4, is a dispatch with that value.
            if (BR.vm == variableId) {
                com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel Vm = (com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel) variable;
                // the view model is accepted but not bound to any view
                ISurgeon vmSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(vmSurgeon, "4")) {
                    vmSurgeon.surgeon$dispatch("4", new Object[]{this, Vm});
                }
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(variableId), variable})).booleanValue();
    }

    /**
     * Nothing is observed (the local field count is 0), so the local path never reports a change.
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
        // With no bound expressions, the pass has no work beyond resetting the flags, which makes
        // hasPendingBindings return false afterwards.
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
