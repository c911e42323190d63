/*
 * Binds BusCreateOrderInsuranceDialogVM to a dialog layout. Its check box reflects
 * vm.isNoMoreShowDialog(), a text view shows the observable priceText from vm.data, and static
 * methods on the view model are called with the check box and two other views. setVm raises bit
 * 0x2, invalidateAll sets bit 0x4, and a change to priceText raises 0x1 through onFieldChange.
 * executeBindings reads priceText for any bit, but re-reads the check state and repeats the
 * handler calls only for 0x2 or 0x4, so a price update alone leaves the check box and handlers as
 * they were.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderInsuranceDialogModel;
import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderInsuranceDialogVM;

public class FliggybuyBusInsuranceDialogMaskviewBindingImpl extends FliggybuyBusInsuranceDialogMaskviewBinding {

	/**
	 * Layout ids looked up directly rather than through binding tags; each is mapped to a binding
	 * slot from 5 to 9.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rl_top_bg, 5);
		sViewsWithIds.put(R.id.iv_top_bg, 6);
		sViewsWithIds.put(R.id.ll_content, 7);
		sViewsWithIds.put(R.id.tv_title, 8);
		sViewsWithIds.put(R.id.ll_switcher, 9);
	}

	public FliggybuyBusInsuranceDialogMaskviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Ten slots: 0 to 4 come from binding tags, and 5 to 9 come from the id table above.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
	private FliggybuyBusInsuranceDialogMaskviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// One local field: the priceText observable, registered as id 0.
		super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
		// Only the tagged views in slots 0 to 4 have their tags cleared; views found by id are
		// left alone.
		this.checkBox.setTag(null);
		this.descText.setTag(null);
		this.mContainer.setTag(null);
		this.mMask.setTag(null);
		this.priceText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x4 is part of both masks, 0x6 and 0x7, so invalidation rewrites every view and
			// repeats the handler calls.
			mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            setVm((BusCreateOrderInsuranceDialogVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
	}

	@Override
	public void setVm(@Nullable BusCreateOrderInsuranceDialogVM Vm) {
		this.mVm = Vm;
		synchronized(this) {
			// 0x2 marks a new vm, which re-reads isNoMoreShowDialog and repeats the three handler
			// calls.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.vm);
		super.requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0 exists; any other id reports no change.
		switch (localFieldId) {
        case 0 :
            return onChangeDataPriceText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
		}
		return false;
    }
	private boolean onChangeDataPriceText(androidx.databinding.ObservableField<java.lang.String> DataPriceText, int fieldId) {
		// Only BR._all notifications, such as those that ObservableField.set sends, dirty the
		// price.
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
        boolean vmIsNoMoreShowDialog = false;
        ObservableField<String> dataPriceText = null;
        BusCreateOrderInsuranceDialogModel vmData = null;
        BusCreateOrderInsuranceDialogVM vm = mVm;
        String dataPriceTextGet = null;

        // 0x7 includes the price bit, so a price change alone still walks vm.data to find
        // priceText and register it again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.data
                    vmData = vm.data;
                }

                if (vmData != null) {
                    // read vm.data.priceText
                    dataPriceText = vmData.priceText;
                }
                // Re-registers id 0 on the current priceText, dropping the listener on any
                // previous one; the value is null when vm or its data is null.
                updateRegistration(0, dataPriceText);

                if (dataPriceText != null) {
                    // read vm.data.priceText.get()
                    dataPriceTextGet = dataPriceText.get();
                }

                // The check state is read only for bits 0x2 or 0x4; a null vm leaves it false.
                if (((dirtyFlags & 0x6L) != 0) && (vm != null)) {
                    // read vm.isNoMoreShowDialog()
                    vmIsNoMoreShowDialog = vm.isNoMoreShowDialog();
                }
        }

        // For example, after priceText.set alone the flags are 0x1, which fails this test, so the
        // check box is not reset and the handler calls are not repeated.
        if ((dirtyFlags & 0x6L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, vmIsNoMoreShowDialog);
            // The handler helpers receive the vm even when it is null.
            BusCreateOrderInsuranceDialogVM.onCheckClicked(this.checkBox, vm);
            BusCreateOrderInsuranceDialogVM.onCancelClick(this.mContainer, vm);
            BusCreateOrderInsuranceDialogVM.onBuyInsuranceClick(this.mMask, vm);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null vm, data or priceText gives null text.
            TextViewBindingAdapter.setText(this.priceText, dataPriceTextGet);
        }
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): vm.data.priceText
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
