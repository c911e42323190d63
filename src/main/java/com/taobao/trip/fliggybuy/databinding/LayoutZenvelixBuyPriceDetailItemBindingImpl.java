/*
 * Binds one price detail row: mapBindings fills a three-slot array from the root, and the private
 * constructor passes the two views that have ids to the base class as title and value.
 * mDirtyFlags, guarded by the instance lock, starts with every bit set, is set to 0x2 by
 * invalidateAll and is cleared by executeBindings, which writes nothing to the views.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceListItemModel;

public class LayoutZenvelixBuyPriceDetailItemBindingImpl extends LayoutZenvelixBuyPriceDetailItemBinding  {

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The value view takes slot 1 and the title slot 2, while the constructor passes them in
        // title, value order, so swapping the ids here means swapping the casts too.
        viewIdMap.put(R.id.tv_zenvelix_buy_price_detail_value, 1);
        viewIdMap.put(R.id.tv_zenvelix_buy_price_detail_title, 2);
    }

    public LayoutZenvelixBuyPriceDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at index 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }
    private LayoutZenvelixBuyPriceDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Tags the root with this binding after its layout tag is cleared, so the binding can be
        // found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches only BR.priceListItemModel; null is accepted, a value of another type throws
        // ClassCastException, and any other id returns false.
        if (BR.priceListItemModel == variableId) {
            // the cast only rejects values of the wrong type; the model is not stored
            PriceListItemModel model = (PriceListItemModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending state set by invalidateAll, so hasPendingBindings then returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
