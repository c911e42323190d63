/*
 * Binds the protocol row: mapBindings fills a four-slot array from the root, using viewIdMap to
 * place the icon, title and content views, and the private constructor hands them to the base
 * class. mDirtyFlags, guarded by the instance lock, starts with every bit set, is set to 0x2 by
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
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.DescListItemModel;

public class LayoutZenvelixBuyProtocolBindingImpl extends LayoutZenvelixBuyProtocolBinding  {

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot order is icon 1, title 2, content 3, but the base constructor takes icon, content,
        // title, so the casts read slots 1, 3, 2.
        viewIdMap.put(R.id.itv_zenvelix_buy_protocol, 1);
        viewIdMap.put(R.id.tv_zenvelix_buy_protocol_title, 2);
        viewIdMap.put(R.id.tv_zenvelix_buy_protocol_content, 3);
    }

    public LayoutZenvelixBuyProtocolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at index 0 plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }
    private LayoutZenvelixBuyProtocolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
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
        // Matches only BR.descListItemModel; any other id returns false, and a non-null value of
        // another type throws ClassCastException.
        if (BR.descListItemModel == variableId) {
            // the cast only rejects values of the wrong type; the model is not stored
            DescListItemModel model = (DescListItemModel) variable;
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
     * Clearing the flag under the lock ends the pending state that invalidateAll set.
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
