/*
 * Binds the price detail panel by finding its views once and handing them to the base class, while
 * a dirty flag decides whether a rebind is pending. The public constructor calls mapBindings,
 * which walks the root view and fills a 14-slot array, using viewIdMap to place each view that has
 * an id at a fixed index. The private constructor then casts those slots into the base class's
 * view fields. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * instance lock: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarDetailModel;

public class LayoutZenvelixBuyPriceDetailBindingImpl extends LayoutZenvelixBuyPriceDetailBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so the ids take
     * indices 1 to 13.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.zenvelix_buy_dummy_price_bar, 1);
        viewIdMap.put(R.id.ll_zenvelix_buy_price_detail_container, 2);
        viewIdMap.put(R.id.tv_zenvelix_buy_price_detail_title, 3);
        viewIdMap.put(R.id.ll_zenvelix_buy_price_detail_title_container, 4);
        viewIdMap.put(R.id.ll_zenvelix_buy_price_detail_left, 5);
        viewIdMap.put(R.id.tv_zenvelix_buy_price_detail_left_title, 6);
        viewIdMap.put(R.id.view_zenvelix_buy_price_detail_left_line, 7);
        viewIdMap.put(R.id.ll_zenvelix_buy_price_detail_right, 8);
        viewIdMap.put(R.id.tv_zenvelix_buy_price_detail_right_title, 9);
        viewIdMap.put(R.id.view_zenvelix_buy_price_detail_right_line, 10);
        viewIdMap.put(R.id.view_zenvelix_buy_price_detail_separate, 11);
        viewIdMap.put(R.id.ll_zenvelix_buy_price_detail_item_container, 12);
        viewIdMap.put(R.id.ll_zenvelix_buy_price_desc_item_container, 13);
    }

    public LayoutZenvelixBuyPriceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one slot for the root plus the 13 ids in viewIdMap; adding an id needs a larger
        // size and a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }
    private LayoutZenvelixBuyPriceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order (slot 13 comes
        // second, slot 2 third), so each cast must match the view type at its index; the 0 means
        // no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding, after clearing its layout tag above, lets the data
        // binding library find this binding again from the view.
        setRootTag(root);
        // Marks the binding dirty, so a rebind is pending from the moment the object is built.
        invalidateAll();
    }

    /**
     * The flag write is locked because executeBindings clears the same field; requestRebind then
     * schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, because mDirtyFlags starts
     * with every bit set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for BR.priceBarDetailModel, null included, and false for any other id; a value
     * of another type under that id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.priceBarDetailModel == variableId) {
            // the cast only rejects values of the wrong type; the model is not stored
            PriceBarDetailModel model = (PriceBarDetailModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPriceBarDetailModel(@Nullable PriceBarDetailModel priceBarDetailModel) {
        // nothing in this layout is bound to the model
    }

    /**
     * Always false: the local field count is 0, so no field change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes nothing to the views; after this, hasPendingBindings returns false until
     * invalidateAll runs again.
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
