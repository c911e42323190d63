/*
 * Keeps the price bar's views in step with a PriceBarViewModel through one dirty bit mask. The
 * thirteen observable fields of the model own bits 0x1 to 0x1000 in slot order, the model
 * reference owns 0x2000 and a full refresh owns 0x4000. Setting the model, a field change or
 * invalidateAll sets bits and asks for a rebind. executeBindings then takes and clears the mask
 * and re-reads only the fields whose own bit, or the model or refresh bit, is set. It re-registers
 * listeners on those fields and finally writes text, visibility, text color and rotation to the
 * matching views.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;

/**
 * Concrete binding for the price bar layout. The parent holds most view references and mViewModel;
 * this class adds five views that only it updates, and it holds all of the update logic.
 */
public class LayoutZenvelixBuyTripPriceBarBindingImpl extends LayoutZenvelixBuyTripPriceBarBinding {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views in this map are found by resource id and land in slots 18 to 54 of the bindings array.
     * Slots 0 to 17 are found through the binding tags that the constructor later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is an index into the 55-slot array passed to mapBindings, so it must stay
        // within 18 to 54 and must not reuse a slot that a tagged view fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar_laoding, 18);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar_laoding_view, 19);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_layout, 20);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_detail_container, 21);
        sViewsWithIds.put(R.id.tv_price_bar_ext_trigle_view, 22);
        sViewsWithIds.put(R.id.fl_price_bar_multi_btn_container, 23);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_left_container, 24);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_left_price_container, 25);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_price, 26);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_price_info, 27);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_info, 28);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_bottom_info, 29);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_right_container, 30);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_right_price_container, 31);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_price, 32);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_price_info, 33);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_info, 34);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_bottom_info, 35);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar, 36);
        sViewsWithIds.put(R.id.minxi_view, 37);
        sViewsWithIds.put(R.id.trip_hotel_fill_in_order_price_tip, 38);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_icon_layout, 39);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_icon, 40);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_scroll_by_text, 41);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_pre_label, 42);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_price, 43);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_right_scroll_by_text, 44);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_right_icon, 45);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_tip_list, 46);
        sViewsWithIds.put(R.id.pay_btn_container, 47);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_train_grab_price_bar_button_left, 48);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_train_grab_price_bar_button_right, 49);
        sViewsWithIds.put(R.id.huabei_pay_btn_container, 50);
        sViewsWithIds.put(R.id.huabei_pay_btn_sub_container, 51);
        sViewsWithIds.put(R.id.buy_huabei, 52);
        sViewsWithIds.put(R.id.buy_normal, 53);
        // Slot 54 is the highest index, one below the array size of 55 given to mapBindings.
        sViewsWithIds.put(R.id.fliggybuy_free_charge, 54);
    }
    /**
     * Pending updates, read and written only under synchronized(this). It starts as -1 so every
     * bit is set before the first pass, and it drops back to 0 each time executeBindings takes it.
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 14; shows vm.buttonName together with the parent's buttonText.
     */
    @NonNull
    private final android.widget.TextView buttonNameText;
    /**
     * Slot 15; shows vm.subButtonName and is hidden while that name is null or empty.
     */
    @NonNull
    private final android.widget.TextView subButtonNameText;
    /**
     * Slot 16; shows vm.speedButtonName as text only, with no visibility rule from this binding.
     */
    @NonNull
    private final android.widget.TextView speedButtonText;
    /**
     * Slot 17; shows vm.speedSubButtonName and is hidden while that name is null or empty.
     */
    @NonNull
    private final android.widget.TextView speedSubButtonText;
    /**
     * Slot 3; it rotates together with iconFontText, to 180 degrees while the detail is shown and
     * to 0 otherwise.
     */
    @NonNull
    private final com.taobao.trip.commonui.widget.IconFontTextView detailArrowIcon;

    /**
     * mapBindings walks the root view and fills a 55-slot array, using binding tags for slots 0 to
     * 17 and sViewsWithIds for the rest. The private constructor then casts each slot.
     */
    public LayoutZenvelixBuyTripPriceBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * The 13 passed to the parent is the number of observable slots this binding may register,
     * matching localFieldId 0 to 12 in onFieldChange and updateRegistration. The casts follow the
     * parent's parameter order, so a slot index here must match the view type the parent expects
     * in that position.
     */
    private LayoutZenvelixBuyTripPriceBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (com.coorchice.library.SuperTextView) bindings[52]
            , (com.coorchice.library.SuperTextView) bindings[53]
            , (android.widget.LinearLayout) bindings[23]
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[40]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[54]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[51]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[42]
            , (mivevan.android.appcompat.fliggydesign.ZenvelixPriceView) bindings[43]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views. Each
        // tagged view gets the same treatment below.
        this.iconFontText.setTag(null);
        this.leftLayout.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.buttonNameText = (android.widget.TextView) bindings[14];
        this.buttonNameText.setTag(null);
        this.subButtonNameText = (android.widget.TextView) bindings[15];
        this.subButtonNameText.setTag(null);
        this.speedButtonText = (android.widget.TextView) bindings[16];
        this.speedButtonText.setTag(null);
        this.speedSubButtonText = (android.widget.TextView) bindings[17];
        this.speedSubButtonText.setTag(null);
        this.detailArrowIcon = (com.taobao.trip.commonui.widget.IconFontTextView) bindings[3];
        this.detailArrowIcon.setTag(null);
        this.multBtn.setTag(null);
        this.middleLayout.setTag(null);
        this.priceDetailLayout.setTag(null);
        this.titleText.setTag(null);
        this.topLayout.setTag(null);
        this.buttonText.setTag(null);
        this.subButtonText.setTag(null);
        this.unitText.setTag(null);
        this.originalPriceText.setTag(null);
        this.discountText.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // Sets the refresh bit and requests a rebind, so the first executeBindings pass writes
        // every bound view even before any model is set.
        invalidateAll();
    }

    /**
     * Assigns 0x4000 instead of OR-ing it in. Every block in executeBindings tests a mask that
     * contains 0x4000 (0x6xxx or 0x7000), so this one bit makes every field be re-read and every
     * view be rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is still set, that is, from a change until executeBindings takes
     * and clears the mask.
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
     * Only BR.vm is accepted, and the object is cast to PriceBarViewModel, so a value of another
     * type throws ClassCastException. Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setViewModel((com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, then sets bit 0x2000 so every field block reads from the new model. It
     * then notifies listeners of BR.vm and requests a rebind. With a null model each field read in
     * executeBindings stays null, and the registrations for all slots are given null.
     */
    @Override
    public void setViewModel(@Nullable com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Routes a change from observable slot localFieldId to the handler that owns that slot's bit;
     * the slot numbers are the ones passed to updateRegistration. A true result makes the base
     * class schedule a rebind, and a slot outside 0 to 12 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsDetailShow((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmPriceSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsShowTrainGrabSpeedButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmPriceSubTitleColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmPriceOriPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmSubButtonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmSpeedButtonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmPriceBarBottomTipColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmTips((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmButtonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmSpeedSubButtonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmPriceBarBottonTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmDisable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1. Only BR._all is acted on, which is the id ObservableField reports when its
     * value is set; any other id returns false and schedules nothing.
     */
    private boolean onChangeVmIsDetailShow(androidx.databinding.ObservableField<java.lang.Boolean> VmIsDetailShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2, for the subtitle text. It follows the same BR._all rule as the handler
     * above.
     */
    private boolean onChangeVmPriceSubTitle(androidx.databinding.ObservableField<java.lang.String> VmPriceSubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4; a change here flips both leftLayout and multBtn on the next pass.
     */
    private boolean onChangeVmIsShowTrainGrabSpeedButton(androidx.databinding.ObservableField<java.lang.Boolean> VmIsShowTrainGrabSpeedButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8; only the subtitle color is re-parsed, and the subtitle text is left alone.
     */
    private boolean onChangeVmPriceSubTitleColor(androidx.databinding.ObservableField<java.lang.String> VmPriceSubTitleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10, for the original price text and its visibility.
     */
    private boolean onChangeVmPriceOriPrice(androidx.databinding.ObservableField<java.lang.String> VmPriceOriPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20; a change updates subButtonNameText and subButtonText together.
     */
    private boolean onChangeVmSubButtonName(androidx.databinding.ObservableField<java.lang.String> VmSubButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, for the speed button label.
     */
    private boolean onChangeVmSpeedButtonName(androidx.databinding.ObservableField<java.lang.String> VmSpeedButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, for the bottom tip color, kept apart from the bottom tip text bit 0x800.
     */
    private boolean onChangeVmPriceBarBottomTipColor(androidx.databinding.ObservableField<java.lang.String> VmPriceBarBottomTipColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100, for unitText.
     */
    private boolean onChangeVmTips(androidx.databinding.ObservableField<java.lang.String> VmTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200; a change updates both button label views.
     */
    private boolean onChangeVmButtonName(androidx.databinding.ObservableField<java.lang.String> VmButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400, for the speed sub-button label and its visibility.
     */
    private boolean onChangeVmSpeedSubButtonName(androidx.databinding.ObservableField<java.lang.String> VmSpeedSubButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800, for the bottom tip text shown in titleText.
     */
    private boolean onChangeVmPriceBarBottonTip(androidx.databinding.ObservableField<java.lang.String> VmPriceBarBottonTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000, the highest field bit; its block uses mask 0x7000.
     */
    private boolean onChangeVmDisable(androidx.databinding.ObservableField<java.lang.Boolean> VmDisable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the mask and zeroes it under the lock. A change that arrives while views are being
     * written then sets fresh bits and triggers another pass instead of being lost. Values are
     * computed first and written to views afterwards. For example, setting vm.buttonName yields
     * mask 0x200: only the 0x6200 block reads the field, and only buttonNameText and buttonText
     * receive new text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, outside the lock; if it is null, every field local below stays null and every
        // Boolean unboxes to false.
        com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel vmViewModel = mViewModel;
        // Defaults for skipped blocks are null text, false flags and 0. A value is written to a
        // view only under the same mask that computed it, so skipped defaults never reach a view.
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsDetailShow = null;
        java.lang.Boolean vmIsDetailShowGet = null;
        boolean vmIsDetailShowGetSafeUnboxVmIsDetailShowGet = false;
        int vmIsDetailShowVmIsDetailShowInt0Int180 = 0;
        androidx.databinding.ObservableField<java.lang.String> vmPriceSubTitle = null;
        java.lang.String vmPriceSubTitleGet = null;
        boolean vmPriceSubTitleEmpty = false;
        int vmPriceSubTitleVmPriceSubTitleEmpty = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsShowTrainGrabSpeedButton = null;
        java.lang.Boolean vmIsShowTrainGrabSpeedButtonGet = null;
        boolean vmIsShowTrainGrabSpeedButtonSafeUnboxVmIsShowTrainGrabSpeedButtonGet = false;
        int vmIsShowTrainGrabSpeedButtonVmIsShow_0 = 0;
        int vmIsShowTrainGrabSpeedButtonVmIsShow_1 = 0;
        androidx.databinding.ObservableField<java.lang.String> vmPriceSubTitleColor = null;
        java.lang.String vmPriceSubTitleColorGet = null;
        int vmPriceSubTitleColorTextColorParse = 0;
        com.taobao.trip.fliggybuy.buynew.basic.callback.PriceBarDetailClick mViewModelMPriceBarDetailClick = null;
        androidx.databinding.ObservableField<java.lang.String> vmPriceOriPrice = null;
        java.lang.String vmPriceOriPriceGet = null;
        boolean vmPriceOriPriceEmpty = false;
        int vmPriceOriPriceVmPriceOriPriceEmpty = 0;
        androidx.databinding.ObservableField<java.lang.String> vmSubButtonName = null;
        java.lang.String vmSubButtonNameGet = null;
        boolean vmSubButtonNameEmpty = false;
        int vmSubButtonNameVmSubButtonNameEmpty = 0;
        androidx.databinding.ObservableField<java.lang.String> vmSpeedButtonName = null;
        java.lang.String vmSpeedButtonNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmPriceBarBottomTipColor = null;
        java.lang.String vmPriceBarBottomTipColorGet = null;
        int vmPriceBarBottomTipColorTextColorParse = 0;
        androidx.databinding.ObservableField<java.lang.String> vmTips = null;
        java.lang.String vmTipsGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmButtonName = null;
        java.lang.String vmButtonNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmSpeedSubButtonName = null;
        java.lang.String vmSpeedSubButtonNameGet = null;
        boolean vmSpeedSubButtonNameEmpty = false;
        int vmSpeedSubButtonNameVmSpeedSubButtonNameEmpty = 0;
        androidx.databinding.ObservableField<java.lang.String> vmPriceBarBottonTip = null;
        java.lang.String vmPriceBarBottonTipGet = null;
        boolean vmPriceBarBottonTipEmpty = false;
        int vmPriceBarBottonTipVmPriceBarBottonTipEmpty = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> vmDisable = null;
        java.lang.Boolean vmDisableGet = null;
        boolean vmDisableVmDisableGetBoolean = false;
        int vmDisableVmDisable_0 = 0;

        // 0x7fff covers all fifteen input bits; if none is set, no field is read.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // 0x6001 is the refresh bit, the model bit and the isDetailShow bit.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.isDetailShow
                        vmIsDetailShow = vmViewModel.isDetailShow;
                    }
                    // Moves the slot 0 listener to the current observable, or only drops the old
                    // one when it is null. Later sets on that field then reach onFieldChange.
                    updateRegistration(0, vmIsDetailShow);


                    if (vmIsDetailShow != null) {
                        // read vm.isDetailShow.get()
                        vmIsDetailShowGet = vmIsDetailShow.get();
                    }
                    // read safeUnbox(vm.isDetailShow.get())
                    vmIsDetailShowGetSafeUnboxVmIsDetailShowGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsDetailShowGet);
                // Marks the branch taken in the local copy of the flags only, leaving mDirtyFlags
                // as it is. The angle becomes 180 when the flag is true and 0 when it is false or
                // null.
                if((dirtyFlags & 0x6001L) != 0) {
                    if(vmIsDetailShowGetSafeUnboxVmIsDetailShowGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read vm.isDetailShow.get() ? 180 : 0
                    vmIsDetailShowVmIsDetailShowInt0Int180 = ((vmIsDetailShowGetSafeUnboxVmIsDetailShowGet) ? (180) : (0));
            }
            // Bit 0x2. TextUtils.isEmpty is true for both null and "", so either hides the
            // subtitle, while "8% off" shows it.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.priceSubTitle
                        vmPriceSubTitle = vmViewModel.priceSubTitle;
                    }
                    // Slot 1 follows the same registration rule as slot 0.
                    updateRegistration(1, vmPriceSubTitle);


                    if (vmPriceSubTitle != null) {
                        // read vm.priceSubTitle.get()
                        vmPriceSubTitleGet = vmPriceSubTitle.get();
                    }


                    // read TextUtils.isEmpty(vm.priceSubTitle.get())
                    vmPriceSubTitleEmpty = android.text.TextUtils.isEmpty(vmPriceSubTitleGet);
                if((dirtyFlags & 0x6002L) != 0) {
                    if(vmPriceSubTitleEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.priceSubTitle.get()) ? View.GONE : View.VISIBLE
                    vmPriceSubTitleVmPriceSubTitleEmpty = ((vmPriceSubTitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // One flag yields two opposite visibilities. True gives leftLayout VISIBLE and multBtn
            // GONE; false or null gives the reverse, so exactly one of the two is shown.
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.isShowTrainGrabSpeedButton
                        vmIsShowTrainGrabSpeedButton = vmViewModel.isShowTrainGrabSpeedButton;
                    }
                    // Slot 2 is re-registered each time this block runs.
                    updateRegistration(2, vmIsShowTrainGrabSpeedButton);


                    if (vmIsShowTrainGrabSpeedButton != null) {
                        // read vm.isShowTrainGrabSpeedButton.get()
                        vmIsShowTrainGrabSpeedButtonGet = vmIsShowTrainGrabSpeedButton.get();
                    }
                    // read safeUnbox(vm.isShowTrainGrabSpeedButton.get())
                    vmIsShowTrainGrabSpeedButtonSafeUnboxVmIsShowTrainGrabSpeedButtonGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsShowTrainGrabSpeedButtonGet);
                // Records two branch bits each way in the local flags; the two visibilities are
                // then picked from the same unboxed flag.
                if((dirtyFlags & 0x6004L) != 0) {
                    if(vmIsShowTrainGrabSpeedButtonSafeUnboxVmIsShowTrainGrabSpeedButtonGet) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }


                    // read vm.isShowTrainGrabSpeedButton.get() ? View.VISIBLE : View.GONE
                    vmIsShowTrainGrabSpeedButtonVmIsShow_0 = ((vmIsShowTrainGrabSpeedButtonSafeUnboxVmIsShowTrainGrabSpeedButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read vm.isShowTrainGrabSpeedButton.get() ? View.GONE : View.VISIBLE
                    vmIsShowTrainGrabSpeedButtonVmIsShow_1 = ((vmIsShowTrainGrabSpeedButtonSafeUnboxVmIsShowTrainGrabSpeedButtonGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Bit 0x8. Color.parseColor throws for null or for a string it cannot parse, so the
            // field must hold a value such as "#FF5000" whenever this block runs.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.priceSubTitleColor
                        vmPriceSubTitleColor = vmViewModel.priceSubTitleColor;
                    }
                    // Slot 3 is registered separately from slot 1, so a color set does not re-read
                    // the text.
                    updateRegistration(3, vmPriceSubTitleColor);


                    if (vmPriceSubTitleColor != null) {
                        // read vm.priceSubTitleColor.get()
                        vmPriceSubTitleColorGet = vmPriceSubTitleColor.get();
                    }


                    // read Color.parseColor(vm.priceSubTitleColor.get())
                    vmPriceSubTitleColorTextColorParse = android.graphics.Color.parseColor(vmPriceSubTitleColorGet);
            }

            // The click callback is a plain field rather than an observable, so it is re-read only
            // when the model changes or on refresh, and no listener is registered for it.
            if (((dirtyFlags & 0x6000L) != 0) && (vmViewModel != null)) {
                // read vm.mPriceBarDetailClick
                mViewModelMPriceBarDetailClick = vmViewModel.mPriceBarDetailClick;
            }
            // Bit 0x10; a null or empty original price hides originalPriceText.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.priceOriPrice
                        vmPriceOriPrice = vmViewModel.priceOriPrice;
                    }
                    // Slot 4 registration.
                    updateRegistration(4, vmPriceOriPrice);


                    if (vmPriceOriPrice != null) {
                        // read vm.priceOriPrice.get()
                        vmPriceOriPriceGet = vmPriceOriPrice.get();
                    }


                    // read TextUtils.isEmpty(vm.priceOriPrice.get())
                    vmPriceOriPriceEmpty = android.text.TextUtils.isEmpty(vmPriceOriPriceGet);
                if((dirtyFlags & 0x6010L) != 0) {
                    if(vmPriceOriPriceEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.priceOriPrice.get()) ? View.GONE : View.VISIBLE
                    vmPriceOriPriceVmPriceOriPriceEmpty = ((vmPriceOriPriceEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Bit 0x20; one visibility value is shared by the two sub button label views.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.subButtonName
                        vmSubButtonName = vmViewModel.subButtonName;
                    }
                    // Slot 5 registration.
                    updateRegistration(5, vmSubButtonName);


                    if (vmSubButtonName != null) {
                        // read vm.subButtonName.get()
                        vmSubButtonNameGet = vmSubButtonName.get();
                    }


                    // read TextUtils.isEmpty(vm.subButtonName.get())
                    vmSubButtonNameEmpty = android.text.TextUtils.isEmpty(vmSubButtonNameGet);
                if((dirtyFlags & 0x6020L) != 0) {
                    if(vmSubButtonNameEmpty) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.subButtonName.get()) ? View.GONE : View.VISIBLE
                    vmSubButtonNameVmSubButtonNameEmpty = ((vmSubButtonNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Bit 0x40; text only, with no emptiness check.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.speedButtonName
                        vmSpeedButtonName = vmViewModel.speedButtonName;
                    }
                    // Slot 6 registration.
                    updateRegistration(6, vmSpeedButtonName);


                    if (vmSpeedButtonName != null) {
                        // read vm.speedButtonName.get()
                        vmSpeedButtonNameGet = vmSpeedButtonName.get();
                    }
            }
            // Bit 0x80; the same parseColor rule applies. Because the tip text uses bit 0x800,
            // changing the text never parses the color again.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.priceBarBottomTipColor
                        vmPriceBarBottomTipColor = vmViewModel.priceBarBottomTipColor;
                    }
                    // Slot 7 registration.
                    updateRegistration(7, vmPriceBarBottomTipColor);


                    if (vmPriceBarBottomTipColor != null) {
                        // read vm.priceBarBottomTipColor.get()
                        vmPriceBarBottomTipColorGet = vmPriceBarBottomTipColor.get();
                    }


                    // read Color.parseColor(vm.priceBarBottomTipColor.get())
                    vmPriceBarBottomTipColorTextColorParse = android.graphics.Color.parseColor(vmPriceBarBottomTipColorGet);
            }
            // Bit 0x100; text only, used for unitText.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.tips
                        vmTips = vmViewModel.tips;
                    }
                    // Slot 8 registration.
                    updateRegistration(8, vmTips);


                    if (vmTips != null) {
                        // read vm.tips.get()
                        vmTipsGet = vmTips.get();
                    }
            }
            // Bit 0x200; a single read feeds two views.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.buttonName
                        vmButtonName = vmViewModel.buttonName;
                    }
                    // Slot 9 registration.
                    updateRegistration(9, vmButtonName);


                    if (vmButtonName != null) {
                        // read vm.buttonName.get()
                        vmButtonNameGet = vmButtonName.get();
                    }
            }
            // Bit 0x400; a null or empty name hides speedSubButtonText.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.speedSubButtonName
                        vmSpeedSubButtonName = vmViewModel.speedSubButtonName;
                    }
                    // Slot 10 registration.
                    updateRegistration(10, vmSpeedSubButtonName);


                    if (vmSpeedSubButtonName != null) {
                        // read vm.speedSubButtonName.get()
                        vmSpeedSubButtonNameGet = vmSpeedSubButtonName.get();
                    }


                    // read TextUtils.isEmpty(vm.speedSubButtonName.get())
                    vmSpeedSubButtonNameEmpty = android.text.TextUtils.isEmpty(vmSpeedSubButtonNameGet);
                if((dirtyFlags & 0x6400L) != 0) {
                    if(vmSpeedSubButtonNameEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.speedSubButtonName.get()) ? View.GONE : View.VISIBLE
                    vmSpeedSubButtonNameVmSpeedSubButtonNameEmpty = ((vmSpeedSubButtonNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Bit 0x800; a null or empty bottom tip hides titleText.
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.priceBarBottonTip
                        vmPriceBarBottonTip = vmViewModel.priceBarBottonTip;
                    }
                    // Slot 11 registration.
                    updateRegistration(11, vmPriceBarBottonTip);


                    if (vmPriceBarBottonTip != null) {
                        // read vm.priceBarBottonTip.get()
                        vmPriceBarBottonTipGet = vmPriceBarBottonTip.get();
                    }


                    // read TextUtils.isEmpty(vm.priceBarBottonTip.get())
                    vmPriceBarBottonTipEmpty = android.text.TextUtils.isEmpty(vmPriceBarBottonTipGet);
                if((dirtyFlags & 0x6800L) != 0) {
                    if(vmPriceBarBottonTipEmpty) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.priceBarBottonTip.get()) ? View.GONE : View.VISIBLE
                    vmPriceBarBottonTipVmPriceBarBottonTipEmpty = ((vmPriceBarBottonTipEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0x7000 is refresh, model and the disable bit 0x1000. True hides the top and
            // middle layouts with GONE, and false or null shows them.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (vmViewModel != null) {
                        // read vm.disable
                        vmDisable = vmViewModel.disable;
                    }
                    // Slot 12 registration.
                    updateRegistration(12, vmDisable);


                    if (vmDisable != null) {
                        // read vm.disable.get()
                        vmDisableGet = vmDisable.get();
                    }
                // read safeUnbox(vm.disable.get())
                vmDisableVmDisableGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmDisableGet);
                if((dirtyFlags & 0x7000L) != 0) {
                    if(vmDisableVmDisableGetBoolean) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read vm.disable.get() ? View.GONE : View.VISIBLE
                    vmDisableVmDisable_0 = ((vmDisableVmDisableGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Writing phase: each test repeats the mask that produced its value. View.setRotation
        // exists from API 11, so on older builds the two arrow icons keep their rotation.
        if ((dirtyFlags & 0x6001L) != 0) {

            if (getBuildSdkInt() >= 11) {

                this.iconFontText.setRotation(((float) vmIsDetailShowVmIsDetailShowInt0Int180));
                this.detailArrowIcon.setRotation(((float) vmIsDetailShowVmIsDetailShowInt0Int180));
            }
        }
        // leftLayout takes the direct visibility and multBtn the inverse.
        if ((dirtyFlags & 0x6004L) != 0) {

            this.leftLayout.setVisibility(vmIsShowTrainGrabSpeedButtonVmIsShow_0);
            this.multBtn.setVisibility(vmIsShowTrainGrabSpeedButtonVmIsShow_1);
        }
        // Both layouts always share one visibility.
        if ((dirtyFlags & 0x7000L) != 0) {

            this.middleLayout.setVisibility(vmDisableVmDisable_0);
            this.topLayout.setVisibility(vmDisableVmDisable_0);
        }
        // Both label views show the same button name, and a null name leaves them empty.
        if ((dirtyFlags & 0x6200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonNameText, vmButtonNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonText, vmButtonNameGet);
        }
        // Text and visibility go to both sub button views from a single read.
        if ((dirtyFlags & 0x6020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subButtonNameText, vmSubButtonNameGet);
            this.subButtonNameText.setVisibility(vmSubButtonNameVmSubButtonNameEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subButtonText, vmSubButtonNameGet);
            this.subButtonText.setVisibility(vmSubButtonNameVmSubButtonNameEmpty);
        }
        // Only the text is set, so the view's visibility stays as the layout or other code left
        // it.
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedButtonText, vmSpeedButtonNameGet);
        }
        // A null or empty speed sub name gives GONE.
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedSubButtonText, vmSpeedSubButtonNameGet);
            this.speedSubButtonText.setVisibility(vmSpeedSubButtonNameVmSpeedSubButtonNameEmpty);
        }
        // Passes the detail layout, the model and its click callback to the static
        // clickPriceDetail whenever the model changes or on refresh. With a null model the last
        // two arguments are null.
        if ((dirtyFlags & 0x6000L) != 0) {

            com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel.clickPriceDetail(this.priceDetailLayout, vmViewModel, mViewModelMPriceBarDetailClick);
        }
        // titleText gets the bottom tip text and hides when it is empty; its color is written
        // under its own bit just below.
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, vmPriceBarBottonTipGet);
            this.titleText.setVisibility(vmPriceBarBottonTipVmPriceBarBottonTipEmpty);
        }
        // Runs only when the color field, the model or a refresh is dirty, and leaves the tip text
        // untouched.
        if ((dirtyFlags & 0x6080L) != 0) {

            this.titleText.setTextColor(vmPriceBarBottomTipColorTextColorParse);
        }
        // unitText shows vm.tips, with no visibility rule.
        if ((dirtyFlags & 0x6100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, vmTipsGet);
        }
        // originalPriceText hides when the original price is null or empty.
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originalPriceText, vmPriceOriPriceGet);
            this.originalPriceText.setVisibility(vmPriceOriPriceVmPriceOriPriceEmpty);
        }
        // discountText shows the subtitle and hides when it is empty.
        if ((dirtyFlags & 0x6002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, vmPriceSubTitleGet);
            this.discountText.setVisibility(vmPriceSubTitleVmPriceSubTitleEmpty);
        }
        // The subtitle color is applied on its own bit, after the text block above.
        if ((dirtyFlags & 0x6008L) != 0) {

            this.discountText.setTextColor(vmPriceSubTitleColorTextColorParse);
        }
    }
}
