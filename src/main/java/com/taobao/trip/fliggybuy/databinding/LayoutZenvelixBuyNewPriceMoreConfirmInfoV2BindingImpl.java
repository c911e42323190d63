/*
 * Concrete binding for the phone-entry price-detail layout. A static id-to-slot table drives
 * mapBindings, which fills a 14-slot array from the root. The private constructor casts each slot
 * to the superclass's positional parameters, then tags the root and schedules one rebind. The
 * dirty-flag methods track only that one pending rebind, because no variable or observed field
 * feeds any view.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class LayoutZenvelixBuyNewPriceMoreConfirmInfoV2BindingImpl extends LayoutZenvelixBuyNewPriceMoreConfirmInfoV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to an index in the array returned by mapBindings, with slot 0 reserved for the
     * root. For example, phone_edit_text_view lands in slot 10 and is passed as phoneEditTextView.
     * ll_zenvelix_buy_price_detail_member_info_phone_container lands in slot 8 and becomes
     * llZenvelixBuyPriceDetailMemberInfoPhone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.zenvelix_buy_dummy_price_bar, 1);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_member_price, 2);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_member_price_info, 3);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_single_price, 4);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_container, 5);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_detail_title, 6);
        sViewsWithIds.put(R.id.iv_zenvelix_buy_member_detail_close, 7);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_member_info_phone_container, 8);
        sViewsWithIds.put(R.id.phone_label_view, 9);
        sViewsWithIds.put(R.id.phone_edit_text_view, 10);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_member_info_container, 11);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_member_protocol_container_line, 12);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_detail_member_protocol_container, 13);
    }

    public LayoutZenvelixBuyNewPriceMoreConfirmInfoV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover the root plus the 13 ids in the table; the count must grow with the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array, and each index used below refers back to the static table. A
     * slot's position in the super call must match the parameter it feeds, or views are silently
     * swapped when their classes agree.
     */
    private LayoutZenvelixBuyNewPriceMoreConfirmInfoV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings[2] entry is cast to ZenvelixPriceView and bindings[10] to
        // ZenvelixHotelEditView. The layout views with those ids must be of those classes.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[12]
            , (com.taobao.trip.fliggybuy.biz.hotel.widget.ZenvelixHotelEditView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (mivevan.android.appcompat.fliggydesign.ZenvelixPriceView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Comes after the root's own tag is cleared, and stores this binding on the root so the
        // view can hand the binding back later.
        setRootTag(root);
        // Leaves one pending rebind, so executeBindings runs once and clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this instance keeps flag updates consistent between the thread that requests
        // a rebind and the one that executes it.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, when the field starts with every bit set and is then narrowed to
        // bit 0, until executeBindings clears it, and again after each invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and its value dropped, so no call here changes the dirty
        // flag.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed local fields passed to the superclass, no field change ever requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Since no view takes a bound value, executing only marks the binding clean.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
