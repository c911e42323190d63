/*
 * Binds a layout with a RelativeLayout root, an image view and two text views. The public
 * constructor gathers the views through the static id-to-index map, and the private one passes
 * them up, tags the root and invalidates. One dirty-flag word, read and written under the instance
 * lock, tracks whether a rebind is pending.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.DescListItemModel;

public class ZenvelixBuyNewProtocolBindingImpl extends ZenvelixBuyNewProtocolBinding {
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts at -1 so every bit reads as dirty until the first executeBindings; invalidateAll
     * later sets it to 2.
     */
    private long dirtyFlags = -1;

    static {
        // Maps each layout view id to its slot in the array built by mapBindings; slot 0 holds the
        // root, so these start at 1.
        viewIndexMap.put(R.id.itv_zenvelix_buy_protocol, 1);
        viewIndexMap.put(R.id.tv_zenvelix_buy_protocol_title, 2);
        viewIndexMap.put(R.id.tv_zenvelix_buy_protocol_content, 3);
    }

    public ZenvelixBuyNewProtocolBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Four slots cover the root plus the three mapped views.
        this(component, root, mapBindings(component, root, 4, null, viewIndexMap));
    }

    // Receives the views mapped from the layout so they can be passed to the super constructor.
    private ZenvelixBuyNewProtocolBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // Slots follow viewIndexMap: 1 is the image, 3 the content text and 2 the title, matching
        // the order of the superclass parameters.
        super(component, root, 0, (ZenvelixImageView) objects[1], (TextView) objects[3], (TextView) objects[2]);
        ((RelativeLayout) objects[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.descListItemModel != variableId) {
            return false;
        }
        DescListItemModel descListItemModel = (DescListItemModel) variable;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
