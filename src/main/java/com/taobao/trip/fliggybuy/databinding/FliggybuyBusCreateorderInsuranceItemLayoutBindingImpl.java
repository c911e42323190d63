/*
 * Fills an insurance-list row from one item object. The check box shows the item's selected state
 * and the title view shows its title. The price and amount views show text that static helpers on
 * BusCreateOrderInsuranceVM2 format from premium and buyCount. Setting the item or invalidating
 * raises a bit in mDirtyFlags and asks for a rebind; executeBindings later takes and clears those
 * bits under the object lock and writes all four views whenever either bit is set. Only the plain
 * item reference is tracked, so edits made inside the item after it is set show only after the
 * next setInsuranceItem or invalidateAll.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTrainBusInsuranceBean;

public class FliggybuyBusCreateorderInsuranceItemLayoutBindingImpl extends FliggybuyBusCreateorderInsuranceItemLayoutBinding {

	/**
	 * Resolves the five tagged views of the inflated root into an array whose slots follow their
	 * binding tags; no views are looked up by id for this row.
	 */
	public FliggybuyBusCreateorderInsuranceItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
	private FliggybuyBusCreateorderInsuranceItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 0 is the root layout, 1 the check box, 2 the title, 3 the price and 4 the amount; a
		// local field count of 0 means no observable is registered for this row.
		super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
		// Clears the binding tags that mapBindings used to find each view, so the views' tag slots
		// are free again.
		this.checkBox.setTag(null);
		this.amountText.setTag(null);
		this.priceText.setTag(null);
		this.rootLayout.setTag(null);
		this.titleText.setTag(null);
		// Stores this binding on the root view so it can be found again from that view.
		setRootTag(root);
		// Forces the first bind to set every view, even before an item is assigned.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Replaces the flags with bit 0x2 rather than ORing it in; executeBindings tests the
			// mask 0x3, so this bit leads to the same full write as a changed item.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any raised bit, including the initial all-ones value, counts as pending.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
        // The item is registered under the variable id BR.data, so callers that set a variable by
        // that id reach setInsuranceItem; any other id returns false and changes nothing.
        if (BR.data == variableId) {
            setInsuranceItem((ZenvelixTrainBusInsuranceBean.InsuranceListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
	}

	@Override
	public void setInsuranceItem(@Nullable ZenvelixTrainBusInsuranceBean.InsuranceListBean InsuranceItem) {
		// The field is written outside the lock; only the flag update is synchronized.
		this.mInsuranceItem = InsuranceItem;
		synchronized(this) {
			// Bit 0x1 marks the item as changed; ORing keeps any pending 0x2 from invalidateAll.
			mDirtyFlags |= 0x1L;
		}
		// Tells listeners on this binding that the data variable changed before the rebind is
		// scheduled.
		notifyPropertyChanged(BR.data);
		super.requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable is registered (local field count 0), so no field change can dirty this
		// binding.
		return false;
    }

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Taking the flags and zeroing them in one locked step means a set call made while
			// binding runs raises new bits for a later pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
        boolean dataSelected = false;
        java.lang.String dataAmountBuyCount = null;
        int dataBuyCount = 0;
        java.lang.String dataPrice = null;
        long dataPremium = 0;
        java.lang.String dataTitle = null;
        com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTrainBusInsuranceBean.InsuranceListBean data = mInsuranceItem;
        java.lang.String dataJavaLangStringTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the defaults stay: an unchecked box, a null title, and a
                // premium and buyCount of 0 passed to the formatters.
                if (data != null) {
                    // read data.premium
                    dataPremium = data.getPremium();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.selected
                    dataSelected = data.getSelected();
                    // read data.buyCount
                    dataBuyCount = data.getBuyCount();
                }

                // read BusCreateOrderInsuranceVM2.insurancePrice(data.premium)
                dataPrice = com.taobao.trip.fliggybuy.buynew.biz.bus.BusCreateOrderInsuranceVM2.insurancePrice(dataPremium);
                // read BusCreateOrderInsuranceVM2.insuranceAmount(data.buyCount)
                dataAmountBuyCount = com.taobao.trip.fliggybuy.buynew.biz.bus.BusCreateOrderInsuranceVM2.insuranceAmount(dataBuyCount);

                // read data.title
                dataJavaLangStringTitle = dataTitle;
        }

        // Both dirty bits lead to the same write of all four views, because this row has no
        // per-view mask.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, dataSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, dataAmountBuyCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, dataPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dataJavaLangStringTitle);
        }
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
