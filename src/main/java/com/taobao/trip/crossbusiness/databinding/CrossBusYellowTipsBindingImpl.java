/*
 * Data-binding implementation for a yellow tip banner that shows the text, icon and jump target
 * held in vm.mBannerViewModel.mBanner. Three ObservableField<String> values are watched: while
 * binding, updateRegistration ties target, icon and text to local slots 0, 1 and 2, and a change
 * to one sets its dirty bit in onFieldChange. setVm sets bit 0x8 and invalidateAll sets 0x10, both
 * of which refresh all three. executeBindings clears the bits, reads only the fields whose mask
 * matches, then sets the text, passes the target to BannerAdapter.yellowBannerJump and hides the
 * arrow when it is empty, and loads the icon through BannerAdapter.setImageUrl.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.BR;

public class CrossBusYellowTipsBindingImpl extends CrossBusYellowTipsBinding  {

    private static transient ISurgeon $surgeonFlag;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the bottom line is found by id, in slot 4; slots 0 to 3 (container, icon, text,
        // arrow) have their tags cleared by the constructor after mapping.
        sViewsWithIds.put(R.id.v_bottom_line, 4);
    }
    private long mDirtyFlags = -1L;

    public CrossBusYellowTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private CrossBusYellowTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable fields, numbered as in onFieldChange: 0 target, 1 icon, 2 text.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[3]
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.tipsText.setTag(null);
        this.tipsContainer.setTag(null);
        this.tipsArrow.setTag(null);
        this.tipsIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }synchronized(this) {
                // 0x10 is in every mask executeBindings tests, so after this all three views are
                // rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
        }synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("3",new Object[]{this, variableId, variable});
        }
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel Vm) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this, Vm});
            return;
        }
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is likewise in every mask, so a new vm makes every field be read again from
            // its banner chain.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("5",new Object[]{this, localFieldId, object, fieldId});
        }
        // Unknown slot ids fall through to false, meaning nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMBannerViewModelMBannerTarget((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMBannerViewModelMBannerIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmMBannerViewModelMBannerText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMBannerViewModelMBannerTarget(androidx.databinding.ObservableField<java.lang.String> VmMBannerTarget, int fieldId) {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("6",new Object[]{this, VmMBannerTarget, fieldId});
        }
        // Only a whole-field notification counts; an ObservableField's set reports its change with
        // BR._all, and any other id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMBannerViewModelMBannerIcon(androidx.databinding.ObservableField<java.lang.String> VmMBannerIcon, int fieldId) {
    if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("7",new Object[]{this, VmMBannerIcon, fieldId});
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMBannerViewModelMBannerText(androidx.databinding.ObservableField<java.lang.String> VmMBannerText, int fieldId) {
    if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("8",new Object[]{this, VmMBannerText, fieldId});
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    if (InstrumentAPI.support($surgeonFlag, "9")) {
        $surgeonFlag.surgeon$dispatch("9",new Object[]{this});
        return;
    }
long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.trip.crossbusiness.buslist.vm.BannerViewModel VmMBannerViewModel = null;
        com.taobao.trip.crossbusiness.buslist.model.BannerModel VmMBanner = null;
        androidx.databinding.ObservableField<java.lang.String> VmMBannerTargetField = null;
        java.lang.String vmMBannerTarget = null;
        boolean VmMBannerTargetEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> VmMBannerIconField = null;
        java.lang.String vmMBannerIcon = null;
        androidx.databinding.ObservableField<java.lang.String> VmMBannerTextField = null;
        java.lang.String vmMBannerText = null;
        int VmMBannerTargetEmptyViewGONEViewVISIBLE = 0;
        com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel vm = mVm;

        // 0x1f is the OR of the five bits 0x1 to 0x10; the banner chain is read only if some
        // binding is stale, and a null vm, banner view model or banner leaves every field null.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (vm != null) {
                    VmMBannerViewModel = vm.mBannerViewModel;
                }
                if (VmMBannerViewModel != null) {
                    VmMBanner = VmMBannerViewModel.mBanner;
                }

            // 0x19 is target (0x1), vm (0x8) and invalidate all (0x10); for example, a change to
            // target alone gives 0x1, which passes here but fails 0x1a and 0x1c, so only the
            // target, container jump and arrow are redone.
            if ((dirtyFlags & 0x19L) != 0) {
                if (VmMBanner != null) {
                    VmMBannerTargetField = VmMBanner.target;
                }
                // Keeps slot 0 listening to whichever target field is current, so its later
                // changes come back through onFieldChange case 0.
                updateRegistration(0, VmMBannerTargetField);

                if (VmMBannerTargetField != null) {
                    vmMBannerTarget = VmMBannerTargetField.get();
                }

                // TextUtils.isEmpty is true for null as well as an empty string, so a missing
                // banner or an empty target hides the arrow.
                VmMBannerTargetEmpty = android.text.TextUtils.isEmpty(vmMBannerTarget);
                if ((dirtyFlags & 0x19L) != 0) {
                    if(VmMBannerTargetEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // hidden when the banner has no jump target
                VmMBannerTargetEmptyViewGONEViewVISIBLE = ((VmMBannerTargetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x1a adds the icon bit 0x2 to vm and invalidate all.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (VmMBanner != null) {
                    VmMBannerIconField = VmMBanner.icon;
                }
                updateRegistration(1, VmMBannerIconField);

                if (VmMBannerIconField != null) {
                    vmMBannerIcon = VmMBannerIconField.get();
                }
            }
            // 0x1c adds the text bit 0x4 to vm and invalidate all.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (VmMBanner != null) {
                    VmMBannerTextField = VmMBanner.text;
                }
                updateRegistration(2, VmMBannerTextField);

                if (VmMBannerTextField != null) {
                    vmMBannerText = VmMBannerTextField.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs even when the text is null, so the view is reset rather than keeping the old
            // tip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipsText, vmMBannerText);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Called with the vm as well as the target, so the container's jump is redone whenever
            // either the vm or the target changes.
            com.taobao.trip.crossbusiness.buslist.bindingadapter.BannerAdapter.yellowBannerJump(this.tipsContainer, vm, vmMBannerTarget);
            this.tipsArrow.setVisibility(VmMBannerTargetEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Called with a null URL when any link of the banner chain or the icon value is null.
            com.taobao.trip.crossbusiness.buslist.bindingadapter.BannerAdapter.setImageUrl(this.tipsIcon, vmMBannerIcon);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.mBannerViewModel.mBanner.target
        flag 1 (0x2L): vm.mBannerViewModel.mBanner.icon
        flag 2 (0x4L): vm.mBannerViewModel.mBanner.text
        flag 3 (0x8L): vm
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): target is not empty
        flag 6 (0x40L): target is empty
    flag mapping end*/
}
