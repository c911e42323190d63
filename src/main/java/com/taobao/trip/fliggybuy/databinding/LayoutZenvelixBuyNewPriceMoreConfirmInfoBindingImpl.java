/*
 * Concrete binding for the member price-detail layout. A static table maps each view id to a slot,
 * and the public constructor has mapBindings fill a 17-slot array from the inflated root. The
 * private constructor then casts each slot into the superclass's positional parameters. After
 * wiring, the binding tags the root and marks itself dirty. executeBindings only clears that flag,
 * because no variables or observed fields are bound.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class LayoutZenvelixBuyNewPriceMoreConfirmInfoBindingImpl extends LayoutZenvelixBuyNewPriceMoreConfirmInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are indexes into the array that mapBindings returns, and slot 0 is kept for the
     * root, so ids start at 1. For example, stv_zenvelix_buy_price_detail_member_switch_container
     * goes to slot 11. The private constructor casts that slot to FrameLayout and passes it as
     * stvZenvelixBuyPriceDetailMemberSwitchContainer, so it ends up in memberSwitchContainer.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.zenvelix_buy_dummy_price_bar, 1);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_member_symbol, 2);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_member_price, 3);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_member_price_info, 4);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_single_price, 5);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_container, 6);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_detail_title, 7);
        sViewsWithIds.put(R.id.iv_zenvelix_buy_member_detail_close, 8);
        sViewsWithIds.put(R.id.rl_zenvelix_buy_price_detail_member_switch_container, 9);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_detail_member_switch_desc, 10);
        sViewsWithIds.put(R.id.stv_zenvelix_buy_price_detail_member_switch_container, 11);
        sViewsWithIds.put(R.id.stv_zenvelix_buy_price_detail_member_switch, 12);
        sViewsWithIds.put(R.id.stv_zenvelix_buy_price_detail_member_switch_disable, 13);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_member_info_container, 14);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_member_protocol_container_line, 15);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_member_protocol_container, 16);
    }

    public LayoutZenvelixBuyNewPriceMoreConfirmInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: slot 0 for the root plus the 16 ids in the table. Adding an id to
        // the table means raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutZenvelixBuyNewPriceMoreConfirmInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the class of the view with that id in the layout, or a
        // ClassCastException is thrown here. The argument order must follow the superclass
        // constructor's parameter list. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.coorchice.library.SuperTextView) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Runs after the root's own tag has been cleared. setRootTag stores this binding on the
        // root view so the binding can later be retrieved from that view.
        setRootTag(root);
        // Starting with a pending rebind makes executeBindings run once after construction, which
        // resets the flag to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every write and read of dirtyFlags locks on this instance, so a rebind requested from
        // one thread and executeBindings running on another see a consistent value.
        synchronized(this) {
                // Bit 0 is the only flag this layout uses; it stands for invalidating the whole
                // layout.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The field starts with every bit set, and the constructor's invalidateAll narrows it to
        // bit 0. So this returns true from construction until executeBindings runs, and again
        // after each invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and drops the value, so setting a variable never marks anything
        // dirty.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no change notification ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view takes a bound value, so running the bindings only clears the pending flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
