/*
 * Binds the bus list item layout to a view model and a bus line bean, and the one bound behavior
 * is BusListItemAdapter.tagClick on the two tag layouts. The public constructor lets
 * ViewDataBinding.mapBindings fill a 50-slot array from the view tree, and the private constructor
 * hands those views to the parent in its parameter order, then calls invalidateAll. setVm,
 * setDatabean and invalidateAll set bits in mDirtyFlags under the instance lock and request a
 * rebind. executeBindings later takes and clears those bits and reruns tagClick when any of them
 * is set.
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

public class BusListItemLayoutBindingImpl extends BusListItemLayoutBinding {
    /**
     * Checked at the start of each overridden method and setter. When InstrumentAPI.support
     * accepts it for that method's key, the local body is skipped and the call goes to
     * surgeon$dispatch, with the receiver and the arguments in an Object array.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Maps view ids to slots 3 to 49 of the bindings array. Slots 0 to 2 are absent because
     * mapBindings fills them from the views' binding tags. Each slot must match the index cast in
     * the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.rl_time, 4);
        sViewsWithIds.put(R.id.bus_trip_line_tag, 5);
        sViewsWithIds.put(R.id.tv_depart_time, 6);
        sViewsWithIds.put(R.id.ll_tag_layout, 7);
        sViewsWithIds.put(R.id.tv_tag1, 8);
        sViewsWithIds.put(R.id.ic_tag1, 9);
        sViewsWithIds.put(R.id.tv_tag2, 10);
        sViewsWithIds.put(R.id.ic_tag2, 11);
        sViewsWithIds.put(R.id.ll_multi_time, 12);
        sViewsWithIds.put(R.id.rl_first, 13);
        sViewsWithIds.put(R.id.tv_depart_time_1st, 14);
        sViewsWithIds.put(R.id.tv_depart_tip_1st, 15);
        sViewsWithIds.put(R.id.rl_last, 16);
        sViewsWithIds.put(R.id.tv_depart_time_last, 17);
        sViewsWithIds.put(R.id.tv_depart_tip_last, 18);
        sViewsWithIds.put(R.id.tv_pre_text, 19);
        sViewsWithIds.put(R.id.ll_bus_list, 20);
        sViewsWithIds.put(R.id.rl_from, 21);
        sViewsWithIds.put(R.id.rl_from_time_line, 22);
        sViewsWithIds.put(R.id.iv_from_rectangle_up, 23);
        sViewsWithIds.put(R.id.iv_from_cicle, 24);
        sViewsWithIds.put(R.id.iv_from_rectangle_down, 25);
        sViewsWithIds.put(R.id.tv_from, 26);
        sViewsWithIds.put(R.id.rl_to, 27);
        sViewsWithIds.put(R.id.rl_time_line, 28);
        sViewsWithIds.put(R.id.iv_to_rectangle_up, 29);
        sViewsWithIds.put(R.id.iv_to_cicle, 30);
        sViewsWithIds.put(R.id.iv_to_rectangle_down, 31);
        sViewsWithIds.put(R.id.tv_to, 32);
        sViewsWithIds.put(R.id.rl_bus_type, 33);
        sViewsWithIds.put(R.id.bus_icon, 34);
        sViewsWithIds.put(R.id.tv_bottom_bus_type1, 35);
        sViewsWithIds.put(R.id.bus_vertical_divider, 36);
        sViewsWithIds.put(R.id.tv_bottom_bus_type2, 37);
        sViewsWithIds.put(R.id.ll_good_tags, 38);
        sViewsWithIds.put(R.id.tv_ticket_type1, 39);
        sViewsWithIds.put(R.id.tv_ticket_type2, 40);
        sViewsWithIds.put(R.id.tv_ticket_type3, 41);
        sViewsWithIds.put(R.id.ll_price, 42);
        sViewsWithIds.put(R.id.tv_icon_rmb, 43);
        sViewsWithIds.put(R.id.tv_bus_price, 44);
        sViewsWithIds.put(R.id.original_price, 45);
        sViewsWithIds.put(R.id.tv_icon_rmb_org, 46);
        sViewsWithIds.put(R.id.tv_bus_price_org, 47);
        sViewsWithIds.put(R.id.tv_ticket_num, 48);
        sViewsWithIds.put(R.id.train_item_cost_time, 49);
    }

    public BusListItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 50 is one more than the highest slot, 49, so adding a view with a higher slot also needs
        // this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, null, sViewsWithIds));
    }
    private BusListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order follows the parent constructor's parameters, not the slot numbers; the 0
        // is the count of observed local fields.
        super(bindingComponent, root, 0
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[34]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[36]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[9]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[11]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[32]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Clears the binding tags on the two tag layouts once mapBindings has used them, as was
        // just done for the root.
        this.firstTagLayout.setTag(null);
        this.secondTagLayout.setTag(null);
        setRootTag(root);
        // Comes after every view is assigned, so the first rebind it requests can reach both tag
        // layouts.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, since that bit alone makes the 0x7 test in
     * executeBindings pass.
     */
    @Override
    public void invalidateAll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            synchronized(this) {
                    mDirtyFlags = 0x4L;
            }
            requestRebind();
            return;
        }
        iSurgeon.surgeon$dispatch("1", new Object[]{this});
    }

    /**
     * True from construction, when mDirtyFlags holds all ones, until the first executeBindings.
     * After that it is true only while a setter or invalidateAll has marked a bit that is not yet
     * cleared.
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

    /**
     * Routes a value by its BR id to the typed setter and returns whether the id belongs here. A
     * wrong type for a known id fails the cast with ClassCastException, while null passes and is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            boolean variableSet = true;
            if (BR.vm == variableId) {
                setVm((com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel) variable);
            }
            else if (BR.databean == variableId) {
                setDatabean((com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet.BusListBean.BusLinesBean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(variableId), variable})).booleanValue();
    }

    /**
     * Stores the view model before marking bit 0x1, so executeBindings, which reads this.vm after
     * taking the flags, sees the new value whenever it sees the bit. BR.vm observers are then
     * notified and a rebind is scheduled.
     */
    @Override
    public void setVm(@Nullable com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel Vm) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "4")) {
            this.vm = Vm;
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.vm);
            super.requestRebind();
            return;
        }
        iSurgeon.surgeon$dispatch("4", new Object[]{this, Vm});
    }
    /**
     * Same sequence as setVm, with bit 0x2 and BR.databean. Either setter reruns both tagClick
     * calls, because executeBindings tests all three bits together.
     */
    @Override
    public void setDatabean(@Nullable com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet.BusListBean.BusLinesBean Databean) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "5")) {
            this.databean = Databean;
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.databean);
            super.requestRebind();
            return;
        }
        iSurgeon.surgeon$dispatch("5", new Object[]{this, Databean});
    }

    /**
     * The local field count is 0, so no observed field can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "6")) {
            return false;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})).booleanValue();
    }

    /**
     * Reading and zeroing the flags in one synchronized step means a setter running during this
     * pass marks a fresh bit and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "7")) {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // localize variables for thread safety
            // vm
            com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel vm = this.vm;
            // databean
            com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet.BusListBean.BusLinesBean databean = this.databean;
    
            // Example: after only setDatabean, dirtyFlags is 0x2 and 0x2 & 0x7 is 2, so both calls
            // run; the first pass, with all bits set, passes too. Both calls get the same databean
            // and vm, either of which may be null, and they differ only in the layout and the
            // final index, 0 or 1.
            if ((dirtyFlags & 0x7L) != 0) {
                    com.taobao.trip.crossbusiness.buslist.bindingadapter.BusListItemAdapter.tagClick(this.firstTagLayout, databean, vm, 0);
                    com.taobao.trip.crossbusiness.buslist.bindingadapter.BusListItemAdapter.tagClick(this.secondTagLayout, databean, vm, 1);
            }
        }
        else {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): databean
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
