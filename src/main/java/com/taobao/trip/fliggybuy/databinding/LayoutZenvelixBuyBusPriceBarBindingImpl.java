/*
 * Binds a price bar view model to a bar layout, updating texts, colors, visibilities and an arrow
 * rotation from observable fields. Each observable field has one dirty bit (0x1 to 0x2000), the
 * view model itself has 0x4000, and 0x8000 means rebind everything. A field change or a new view
 * model sets its bit in mDirtyFlags and asks for a rebind. executeBindings then takes the bits,
 * reads only the fields whose bit is set, re-registers listeners on them and applies the derived
 * values to the matching views. The constructor must finish with invalidateAll so that the first
 * pass fills every view.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;

/**
 * Holds one piece of mutable state, mDirtyFlags, which is guarded by the instance lock. It is
 * written from change callbacks and setViewModel, and read and cleared in executeBindings.
 */
public class LayoutZenvelixBuyBusPriceBarBindingImpl extends LayoutZenvelixBuyBusPriceBarBinding  {

    /**
     * Maps view ids to slots 19 to 55 of the bindings array. These views take no expressions here,
     * so mapBindings only has to find them by id. Slots 0 to 18 hold the root and the views that
     * bound expressions write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot, and the highest slot used (55) must stay below the 56 slots
        // passed to mapBindings in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar_laoding, 19);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar_laoding_view, 20);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_layout, 21);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_detail_container, 22);
        sViewsWithIds.put(R.id.tv_price_bar_ext_trigle_view, 23);
        sViewsWithIds.put(R.id.fl_price_bar_multi_btn_container, 24);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_left_container, 25);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_left_price_container, 26);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_price, 27);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_price_info, 28);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_info, 29);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_bottom_info, 30);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_right_container, 31);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_right_price_container, 32);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_price, 33);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_price_info, 34);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_info, 35);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_bottom_info, 36);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar, 37);
        sViewsWithIds.put(R.id.minxi_view, 38);
        sViewsWithIds.put(R.id.trip_hotel_fill_in_order_price_tip, 39);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_icon_layout, 40);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_icon, 41);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_scroll_by_text, 42);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_pre_label, 43);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_price_symbol, 44);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_right_scroll_by_text, 45);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_right_icon, 46);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_tip_list, 47);
        sViewsWithIds.put(R.id.pay_btn_container, 48);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_train_grab_price_bar_button_left, 49);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_train_grab_price_bar_button_right, 50);
        sViewsWithIds.put(R.id.huabei_pay_btn_container, 51);
        sViewsWithIds.put(R.id.huabei_pay_btn_sub_container, 52);
        sViewsWithIds.put(R.id.buy_huabei, 53);
        sViewsWithIds.put(R.id.buy_normal, 54);
        // Slot 55 is the last entry, so the array handed to the constructor has exactly 56 usable
        // positions, indexes 0 to 55.
        sViewsWithIds.put(R.id.fliggybuy_free_charge, 55);
    }
    // views
    @NonNull
    private final com.taobao.trip.commonui.widget.CommonFakeBoldTextView buttonTextView;
    /**
     * Shown only when subButtonName is non-empty, and given the same text as fakeBoldTextRight.
     * The two always change in the same binding step.
     */
    @NonNull
    private final com.taobao.trip.commonui.widget.CommonFakeBoldTextView subButtonTextView;
    /**
     * Text comes from speedButtonName. Unlike the sub-button views, its visibility is never
     * changed here.
     */
    @NonNull
    private final com.taobao.trip.commonui.widget.CommonFakeBoldTextView speedButtonTextView;
    /**
     * Visible only when speedSubButtonName is non-empty (TextUtils.isEmpty treats null as empty).
     * Its text is set from the same value.
     */
    @NonNull
    private final com.taobao.trip.commonui.widget.CommonFakeBoldTextView speedSubButtonTextView;
    /**
     * Rotated by the same angle as iconFontText: 180 degrees while isDetailShow is true, 0
     * otherwise.
     */
    @NonNull
    private final com.taobao.trip.commonui.widget.IconFontTextView arrowIconView;

    /**
     * Entry point used by the layout inflater. It finds the 56 view slots under root and hands
     * them to the private constructor.
     */
    public LayoutZenvelixBuyBusPriceBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The null argument means no include layouts are mapped. Tagged views fill slots 0 to 18
        // and sViewsWithIds fills slots 19 to 55.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, null, sViewsWithIds));
    }
    /**
     * Wires the base-class view fields and this class's own view fields from the slot array. It
     * then clears binding tags and schedules the first full binding.
     */
    private LayoutZenvelixBuyBusPriceBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of observable field slots this binding can register, matching
        // localFieldId values 0 to 13 in onFieldChange. The casts must follow the base
        // constructor's parameter order, since a slot in the wrong place gives a
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 14
            , (com.coorchice.library.SuperTextView) bindings[53]
            , (com.coorchice.library.SuperTextView) bindings[54]
            , (android.widget.LinearLayout) bindings[24]
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[52]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (com.taobao.trip.commonui.widget.CommonFakeBoldTextView) bindings[12]
            , (com.taobao.trip.commonui.widget.CommonFakeBoldTextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            );
        // These five views are written by bindings but not exposed through the base class, so they
        // are kept here from slots 15, 16, 17, 18 and 3.
        this.buttonTextView = (com.taobao.trip.commonui.widget.CommonFakeBoldTextView) bindings[15];
        // The tag held the binding marker used while mapping views. Clearing it gives the view a
        // null tag once the binding owns it.
        this.buttonTextView.setTag(null);
        this.subButtonTextView = (com.taobao.trip.commonui.widget.CommonFakeBoldTextView) bindings[16];
        this.subButtonTextView.setTag(null);
        this.speedButtonTextView = (com.taobao.trip.commonui.widget.CommonFakeBoldTextView) bindings[17];
        this.speedButtonTextView.setTag(null);
        this.speedSubButtonTextView = (com.taobao.trip.commonui.widget.CommonFakeBoldTextView) bindings[18];
        this.speedSubButtonTextView.setTag(null);
        this.arrowIconView = (com.taobao.trip.commonui.widget.IconFontTextView) bindings[3];
        this.arrowIconView.setTag(null);
        // Views inherited from the base class that bound expressions write to get the same tag
        // clearing.
        this.iconFontText.setTag(null);
        this.linearFourth.setTag(null);
        this.linearThird.setTag(null);
        this.relativeFirst.setTag(null);
        this.relativeSecond.setTag(null);
        // relativeThird receives the price-detail click wiring in executeBindings, so it is among
        // the tagged views.
        this.relativeThird.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.fakeBoldTextLeft.setTag(null);
        this.fakeBoldTextRight.setTag(null);
        this.priceText.setTag(null);
        this.priceUnitText.setTag(null);
        this.priceNoteText.setTag(null);
        this.priceDetailText.setTag(null);
        // Stores this binding on the root view so that the root can later be mapped back to its
        // binding.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the resulting pass writes to all
        // of them.
        invalidateAll();
    }

    /**
     * Marks only bit 0x8000. Every mask tested in executeBindings includes 0x8000, so the next
     * pass rereads every field and updates every view.
     */
    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with the snapshot-and-clear in executeBindings or
        // with change callbacks.
        synchronized(this) {
                // Replacing the value rather than OR-ing it is enough, because 0x8000 already
                // covers every partial bit it would discard.
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings instead of running it, so several invalidations before the
        // next pass merge into one update.
        requestRebind();
    }

    /**
     * Reports whether any change is waiting for executeBindings. Only the dirty bits are checked,
     * never the view model.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x8000 from invalidateAll and bits set by field callbacks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by layout inflation and include mechanisms. BR.vm is the only variable
     * id this layout knows.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast happens before setViewModel, so passing a non-PriceBarViewModel object under
        // BR.vm throws ClassCastException.
        if (BR.vm == variableId) {
            setViewModel((com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel) variable);
        }
        else {
            // An unknown id leaves all state unchanged and returns false, so the caller can try
            // another binding.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the view model, which may be null, and forces a rebind of every view.
     */
    @Override
    public void setViewModel(@Nullable com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel ViewModel) {
        // Written outside the lock. executeBindings reads this field once into a local so that one
        // pass uses one view model throughout.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4000 is part of every mask in executeBindings, so each field is reread from
            // the new model and its listener re-registered. With a null model, texts become null,
            // the arrow rotation becomes 0 and the two layouts gated by disable become visible.
            mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding that its vm property changed.
        notifyPropertyChanged(BR.vm);
        // Schedules the pass. Calling setViewModel repeatedly before it runs still yields a single
        // executeBindings.
        super.requestRebind();
    }

    /**
     * Called when an observable field registered through updateRegistration reports a change.
     * localFieldId is the slot passed to updateRegistration. A true result means a dirty bit was
     * set, and the base class then schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to bit 1 << n: slot 0 is 0x1, slot 5 is 0x20, slot 13 is 0x2000. Every case
        // must agree with the updateRegistration call that uses the same number in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDetailShow((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPriceSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsShowTrainGrabSpeedButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPriceSubTitleColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPriceOriPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSubButtonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSpeedButtonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPriceBarBottomTipColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTips((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelButtonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSpeedSubButtonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelPriceBarBottonTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelDisable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Slot numbers outside 0 to 13 mark nothing and cause no rebind.
        return false;
    }
    /**
     * Reacts only to BR._all, the id ObservableField.set reports. Any other property id is ignored
     * and returns false.
     */
    private boolean onChangeViewModelIsDetailShow(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsDetailShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 selects the rotation step for arrowIconView and iconFontText.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1.
     */
    private boolean onChangeViewModelPriceSubTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelPriceSubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 rereads priceSubTitle, then updates priceDetailText's text and
                    // visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 2.
     */
    private boolean onChangeViewModelIsShowTrainGrabSpeedButton(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowTrainGrabSpeedButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 rereads the speed-button flag, then toggles relativeFirst and
                    // relativeSecond in opposite directions.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 3.
     */
    private boolean onChangeViewModelPriceSubTitleColor(androidx.databinding.ObservableField<java.lang.String> ViewModelPriceSubTitleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 reparses the subtitle color for priceDetailText.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 4.
     */
    private boolean onChangeViewModelPriceOriPrice(androidx.databinding.ObservableField<java.lang.String> ViewModelPriceOriPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 updates priceUnitText's text and visibility.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 5.
     */
    private boolean onChangeViewModelSubButtonName(androidx.databinding.ObservableField<java.lang.String> ViewModelSubButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x20 updates both subButtonTextView and fakeBoldTextRight.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 6.
     */
    private boolean onChangeViewModelSpeedButtonName(androidx.databinding.ObservableField<java.lang.String> ViewModelSpeedButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x40 updates speedButtonTextView's text only.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 7.
     */
    private boolean onChangeViewModelPriceBarBottomTipColor(androidx.databinding.ObservableField<java.lang.String> ViewModelPriceBarBottomTipColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x80 reparses the color applied to titleText.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 8.
     */
    private boolean onChangeViewModelTips(androidx.databinding.ObservableField<java.lang.String> ViewModelTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x100 updates priceText's text.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 9.
     */
    private boolean onChangeViewModelButtonName(androidx.databinding.ObservableField<java.lang.String> ViewModelButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x200 updates both buttonTextView and fakeBoldTextLeft.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 10.
     */
    private boolean onChangeViewModelSpeedSubButtonName(androidx.databinding.ObservableField<java.lang.String> ViewModelSpeedSubButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x400 updates speedSubButtonTextView's text and visibility.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 11.
     */
    private boolean onChangeViewModelPrice(androidx.databinding.ObservableField<java.lang.String> ViewModelPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x800 updates priceNoteText's text.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 12.
     */
    private boolean onChangeViewModelPriceBarBottonTip(androidx.databinding.ObservableField<java.lang.String> ViewModelPriceBarBottonTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1000 updates titleText's text and visibility. It falls under mask
                    // 0xd000.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 13.
     */
    private boolean onChangeViewModelDisable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelDisable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2000 updates the visibility of linearThird and linearFourth. It falls
                    // under mask 0xe000.
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. First it reads each dirty field from the view model
     * and derives display values. Then it writes them to the views. Each step is guarded by a mask
     * combining its own field bit with 0x4000 (new view model) and 0x8000 (full invalidate).
     */
    @Override
    protected void executeBindings() {
        // Works on a local copy so the bits stay stable during the pass.
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock. A change that arrives during the pass
        // sets a fresh bit in mDirtyFlags and leads to another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so a concurrent setViewModel cannot mix two models within
        // one pass.
        com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel vm = viewModel;
        // The defaults matter: when the view model or a field is null, a step keeps null text,
        // false flags, rotation 0 and visibility 0 (View.VISIBLE) unless its derivation changes
        // them.
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsDetailShow = null;
        java.lang.Boolean viewModelIsDetailShowGet = null;
        boolean viewModelIsDetailShowBoolean = false;
        int viewModelIsDetailShowRotation = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceSubTitle = null;
        java.lang.String viewModelPriceSubTitleGet = null;
        boolean viewModelPriceSubTitleEmpty = false;
        int viewModelPriceSubTitleVisibility = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowTrainGrabSpeedButton = null;
        java.lang.Boolean viewModelIsShowTrainGrabSpeedButtonGet = null;
        boolean viewModelIsShowTrainGrabSpeedButtonBoolean = false;
        int trainGrabSpeedShownVisibility = 0;
        int trainGrabSpeedHiddenVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceSubTitleColor = null;
        java.lang.String viewModelPriceSubTitleColorGet = null;
        int viewModelPriceSubTitleColorInt = 0;
        com.taobao.trip.fliggybuy.buynew.basic.callback.PriceBarDetailClick vmPriceBarDetailClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceOriPrice = null;
        java.lang.String viewModelPriceOriPriceGet = null;
        boolean viewModelPriceOriPriceEmpty = false;
        int viewModelPriceOriPriceVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubButtonName = null;
        java.lang.String viewModelSubButtonNameGet = null;
        boolean viewModelSubButtonNameEmpty = false;
        int viewModelSubButtonNameVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelSpeedButtonName = null;
        java.lang.String viewModelSpeedButtonNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceBarBottomTipColor = null;
        java.lang.String viewModelPriceBarBottomTipColorGet = null;
        int viewModelPriceBarBottomTipColorInt = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelTips = null;
        java.lang.String viewModelTipsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelButtonName = null;
        java.lang.String viewModelButtonNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSpeedSubButtonName = null;
        java.lang.String viewModelSpeedSubButtonNameGet = null;
        boolean viewModelSpeedSubButtonNameEmpty = false;
        int viewModelSpeedSubButtonNameVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPrice = null;
        java.lang.String viewModelPriceGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceBarBottonTip = null;
        java.lang.String viewModelPriceBarBottonTipGet = null;
        boolean viewModelPriceBarBottonTipEmpty = false;
        int viewModelPriceBarBottonTipVisibility = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelDisable = null;
        java.lang.Boolean viewModelDisableGet = null;
        boolean viewModelDisableBoolean = false;
        int viewModelDisableVisibility = 0;

        // 0xffff covers bits 0 to 15. When none is set, nothing is read and no view is written.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Example: with isDetailShow holding true, safeUnbox gives true and the rotation is
            // 180. A null Boolean, a null field or a null view model unboxes to false and gives 0.
            if ((dirtyFlags & 0xc001L) != 0) {
                // A null view model leaves the field reference null, which the next call uses to
                // drop any listener on slot 0.
                if (vm != null) {
                    // read vm.isDetailShow
                    viewModelIsDetailShow = vm.isDetailShow;
                }
                // Registers this binding on the current field in slot 0, replacing any earlier
                // registration, so later set calls reach onFieldChange with localFieldId 0.
                updateRegistration(0, viewModelIsDetailShow);

                // A null field yields a null value, which the unboxing below turns into false.
                if (viewModelIsDetailShow != null) {
                    // read vm.isDetailShow.get()
                    viewModelIsDetailShowGet = viewModelIsDetailShow.get();
                }

                // read BooleanUnbox.unbox(vm.isDetailShow.get())
                viewModelIsDetailShowBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDetailShowGet);
                if ((dirtyFlags & 0xc001L) != 0) {
                    if (viewModelIsDetailShowBoolean) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                // read BooleanUnbox.unbox(vm.isDetailShow.get()) ? 180 : 0
                viewModelIsDetailShowRotation = ((viewModelIsDetailShowBoolean) ? (180) : (0));
            }
            // Example: priceSubTitle set to "Tax incl." gives View.VISIBLE. Null or "" gives
            // View.GONE, because TextUtils.isEmpty treats both as empty.
            if ((dirtyFlags & 0xc002L) != 0) {
                if (vm != null) {
                    // read vm.priceSubTitle
                    viewModelPriceSubTitle = vm.priceSubTitle;
                }
                updateRegistration(1, viewModelPriceSubTitle);

                if (viewModelPriceSubTitle != null) {
                    // read vm.priceSubTitle.get()
                    viewModelPriceSubTitleGet = viewModelPriceSubTitle.get();
                }

                // read TextUtils.isEmpty(vm.priceSubTitle.get())
                viewModelPriceSubTitleEmpty = android.text.TextUtils.isEmpty(viewModelPriceSubTitleGet);
                if ((dirtyFlags & 0xc002L) != 0) {
                    if (viewModelPriceSubTitleEmpty) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }

                // read TextUtils.isEmpty(vm.priceSubTitle.get()) ? View.GONE : View.VISIBLE
                viewModelPriceSubTitleVisibility = ((viewModelPriceSubTitleEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Produces two opposite visibilities from one flag, 0 (View.VISIBLE) and 8
            // (View.GONE). With the flag true, relativeSecond shows and relativeFirst hides. With
            // false or null, the reverse.
            if ((dirtyFlags & 0xc004L) != 0) {
                if (vm != null) {
                    // read vm.isShowTrainGrabSpeedButton
                    viewModelIsShowTrainGrabSpeedButton = vm.isShowTrainGrabSpeedButton;
                }
                updateRegistration(2, viewModelIsShowTrainGrabSpeedButton);

                if (viewModelIsShowTrainGrabSpeedButton != null) {
                    // read vm.isShowTrainGrabSpeedButton.get()
                    viewModelIsShowTrainGrabSpeedButtonGet = viewModelIsShowTrainGrabSpeedButton.get();
                }

                // read BooleanUnbox.unbox(vm.isShowTrainGrabSpeedButton.get())
                viewModelIsShowTrainGrabSpeedButtonBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowTrainGrabSpeedButtonGet);
                if ((dirtyFlags & 0xc004L) != 0) {
                    if (viewModelIsShowTrainGrabSpeedButtonBoolean) {
                        dirtyFlags |= 0x20000000L | 0x80000000L;
                    } else {
                        dirtyFlags |= 0x10000000L | 0x40000000L;
                    }
                }

                // read BooleanUnbox.unbox(vm.isShowTrainGrabSpeedButton.get()) ? 0 : 8
                trainGrabSpeedShownVisibility = ((viewModelIsShowTrainGrabSpeedButtonBoolean) ? (0) : (8));
                // read BooleanUnbox.unbox(vm.isShowTrainGrabSpeedButton.get()) ? 8 : 0
                trainGrabSpeedHiddenVisibility = ((viewModelIsShowTrainGrabSpeedButtonBoolean) ? (8) : (0));
            }
            // The stored string must be a color Color.parseColor accepts, such as "#FF5000".
            // Otherwise parseColor throws an IllegalArgumentException and the pass stops there.
            if ((dirtyFlags & 0xc008L) != 0) {
                if (vm != null) {
                    // read vm.priceSubTitleColor
                    viewModelPriceSubTitleColor = vm.priceSubTitleColor;
                }
                updateRegistration(3, viewModelPriceSubTitleColor);

                if (viewModelPriceSubTitleColor != null) {
                    // read vm.priceSubTitleColor.get()
                    viewModelPriceSubTitleColorGet = viewModelPriceSubTitleColor.get();
                }

                // read Color.parseColor(vm.priceSubTitleColor.get())
                viewModelPriceSubTitleColorInt = android.graphics.Color.parseColor(viewModelPriceSubTitleColorGet);
            }
            // Runs only for 0x4000 or 0x8000. The callback is a plain field with no listener, so
            // changing it in the model needs setViewModel or invalidateAll before this binding
            // sees it.
            if ((dirtyFlags & 0xc000L) != 0) {
                if (vm != null) {
                    // read vm.mPriceBarDetailClick
                    vmPriceBarDetailClick = vm.mPriceBarDetailClick;
                }
            }
            // Same empty check as the subtitle: a non-empty original price shows priceUnitText and
            // an empty one hides it.
            if ((dirtyFlags & 0xc010L) != 0) {
                if (vm != null) {
                    // read vm.priceOriPrice
                    viewModelPriceOriPrice = vm.priceOriPrice;
                }
                updateRegistration(4, viewModelPriceOriPrice);

                if (viewModelPriceOriPrice != null) {
                    // read vm.priceOriPrice.get()
                    viewModelPriceOriPriceGet = viewModelPriceOriPrice.get();
                }

                // read TextUtils.isEmpty(vm.priceOriPrice.get())
                viewModelPriceOriPriceEmpty = android.text.TextUtils.isEmpty(viewModelPriceOriPriceGet);
                if ((dirtyFlags & 0xc010L) != 0) {
                    if (viewModelPriceOriPriceEmpty) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }

                // read TextUtils.isEmpty(vm.priceOriPrice.get()) ? View.GONE : View.VISIBLE
                viewModelPriceOriPriceVisibility = ((viewModelPriceOriPriceEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // One derived visibility serves both sub-button views, so they are always shown or
            // hidden together.
            if ((dirtyFlags & 0xc020L) != 0) {
                if (vm != null) {
                    // read vm.subButtonName
                    viewModelSubButtonName = vm.subButtonName;
                }
                updateRegistration(5, viewModelSubButtonName);

                if (viewModelSubButtonName != null) {
                    // read vm.subButtonName.get()
                    viewModelSubButtonNameGet = viewModelSubButtonName.get();
                }

                // read TextUtils.isEmpty(vm.subButtonName.get())
                viewModelSubButtonNameEmpty = android.text.TextUtils.isEmpty(viewModelSubButtonNameGet);
                if ((dirtyFlags & 0xc020L) != 0) {
                    if (viewModelSubButtonNameEmpty) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }

                // read TextUtils.isEmpty(vm.subButtonName.get()) ? View.GONE : View.VISIBLE
                viewModelSubButtonNameVisibility = ((viewModelSubButtonNameEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Text only. No emptiness check, so a null name writes null to speedButtonTextView.
            if ((dirtyFlags & 0xc040L) != 0) {
                if (vm != null) {
                    // read vm.speedButtonName
                    viewModelSpeedButtonName = vm.speedButtonName;
                }
                updateRegistration(6, viewModelSpeedButtonName);

                if (viewModelSpeedButtonName != null) {
                    // read vm.speedButtonName.get()
                    viewModelSpeedButtonNameGet = viewModelSpeedButtonName.get();
                }
            }
            // Same parsing rule as the subtitle color: the string must be one Color.parseColor
            // accepts, or the pass throws.
            if ((dirtyFlags & 0xc080L) != 0) {
                if (vm != null) {
                    // read vm.priceBarBottomTipColor
                    viewModelPriceBarBottomTipColor = vm.priceBarBottomTipColor;
                }
                updateRegistration(7, viewModelPriceBarBottomTipColor);

                if (viewModelPriceBarBottomTipColor != null) {
                    // read vm.priceBarBottomTipColor.get()
                    viewModelPriceBarBottomTipColorGet = viewModelPriceBarBottomTipColor.get();
                }

                // read Color.parseColor(vm.priceBarBottomTipColor.get())
                viewModelPriceBarBottomTipColorInt = android.graphics.Color.parseColor(viewModelPriceBarBottomTipColorGet);
            }
            // Reads the tips string later written to priceText. A null field or view model leaves
            // it null.
            if ((dirtyFlags & 0xc100L) != 0) {
                if (vm != null) {
                    // read vm.tips
                    viewModelTips = vm.tips;
                }
                updateRegistration(8, viewModelTips);

                if (viewModelTips != null) {
                    // read vm.tips.get()
                    viewModelTipsGet = viewModelTips.get();
                }
            }
            // The main button name feeds two views, buttonTextView and fakeBoldTextLeft, in the
            // write phase.
            if ((dirtyFlags & 0xc200L) != 0) {
                if (vm != null) {
                    // read vm.buttonName
                    viewModelButtonName = vm.buttonName;
                }
                updateRegistration(9, viewModelButtonName);

                if (viewModelButtonName != null) {
                    // read vm.buttonName.get()
                    viewModelButtonNameGet = viewModelButtonName.get();
                }
            }
            // Visibility follows emptiness: "" or null hides speedSubButtonTextView.
            if ((dirtyFlags & 0xc400L) != 0) {
                if (vm != null) {
                    // read vm.speedSubButtonName
                    viewModelSpeedSubButtonName = vm.speedSubButtonName;
                }
                updateRegistration(10, viewModelSpeedSubButtonName);

                if (viewModelSpeedSubButtonName != null) {
                    // read vm.speedSubButtonName.get()
                    viewModelSpeedSubButtonNameGet = viewModelSpeedSubButtonName.get();
                }

                // read TextUtils.isEmpty(vm.speedSubButtonName.get())
                viewModelSpeedSubButtonNameEmpty = android.text.TextUtils.isEmpty(viewModelSpeedSubButtonNameGet);
                if ((dirtyFlags & 0xc400L) != 0) {
                    if (viewModelSpeedSubButtonNameEmpty) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }

                // read TextUtils.isEmpty(vm.speedSubButtonName.get()) ? View.GONE : View.VISIBLE
                viewModelSpeedSubButtonNameVisibility = ((viewModelSpeedSubButtonNameEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Reads the price string that is written to priceNoteText.
            if ((dirtyFlags & 0xc800L) != 0) {
                if (vm != null) {
                    // read vm.price
                    viewModelPrice = vm.price;
                }
                updateRegistration(11, viewModelPrice);

                if (viewModelPrice != null) {
                    // read vm.price.get()
                    viewModelPriceGet = viewModelPrice.get();
                }
            }
            // Mask 0xd000 is bit 0x1000 plus 0x4000 and 0x8000. An empty tip hides titleText and a
            // non-empty one shows it.
            if ((dirtyFlags & 0xd000L) != 0) {
                if (vm != null) {
                    // read vm.priceBarBottonTip
                    viewModelPriceBarBottonTip = vm.priceBarBottonTip;
                }
                updateRegistration(12, viewModelPriceBarBottonTip);

                if (viewModelPriceBarBottonTip != null) {
                    // read vm.priceBarBottonTip.get()
                    viewModelPriceBarBottonTipGet = viewModelPriceBarBottonTip.get();
                }

                // read TextUtils.isEmpty(vm.priceBarBottonTip.get())
                viewModelPriceBarBottonTipEmpty = android.text.TextUtils.isEmpty(viewModelPriceBarBottonTipGet);
                if ((dirtyFlags & 0xd000L) != 0) {
                    if (viewModelPriceBarBottonTipEmpty) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }

                // read TextUtils.isEmpty(vm.priceBarBottonTip.get()) ? View.GONE : View.VISIBLE
                viewModelPriceBarBottonTipVisibility = ((viewModelPriceBarBottonTipEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Mask 0xe000 is bit 0x2000 plus 0x4000 and 0x8000. A true flag yields View.GONE.
            // False or null yields View.VISIBLE.
            if ((dirtyFlags & 0xe000L) != 0) {
                if (vm != null) {
                    // read vm.disable
                    viewModelDisable = vm.disable;
                }
                updateRegistration(13, viewModelDisable);

                if (viewModelDisable != null) {
                    // read vm.disable.get()
                    viewModelDisableGet = viewModelDisable.get();
                }

                // read BooleanUnbox.unbox(vm.disable.get())
                viewModelDisableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisableGet);
                if ((dirtyFlags & 0xe000L) != 0) {
                    if (viewModelDisableBoolean) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }

                // read BooleanUnbox.unbox(vm.disable.get()) ? View.GONE : View.VISIBLE
                viewModelDisableVisibility = ((viewModelDisableBoolean) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc001L) != 0) {

            // api target 11

            if (getBuildSdkInt() >= 11) {

                    // setRotation exists only from API 11, hence the build check just above. Both
                    // arrow views always get the same angle.
                    this.arrowIconView.setRotation(viewModelIsDetailShowRotation);
                    this.iconFontText.setRotation(viewModelIsDetailShowRotation);
            }
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            // Visibility and text come from the same snapshot, so an empty subtitle is both hidden
            // and cleared.
            this.priceDetailText.setVisibility(viewModelPriceSubTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceDetailText, viewModelPriceSubTitleGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            // Gets the inverted value: hidden when the speed button flag is true.
            this.relativeFirst.setVisibility(trainGrabSpeedHiddenVisibility);
            this.relativeSecond.setVisibility(trainGrabSpeedShownVisibility);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            // One value drives both layouts, so a disabled state hides both of them.
            this.linearFourth.setVisibility(viewModelDisableVisibility);
            this.linearThird.setVisibility(viewModelDisableVisibility);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            // A separate step from priceDetailText's text, so a color-only change (bit 0x8) leaves
            // its text alone.
            this.priceDetailText.setTextColor(viewModelPriceSubTitleColorInt);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // Same text goes to both button views. A null name clears them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonTextView, viewModelButtonNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fakeBoldTextLeft, viewModelButtonNameGet);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // Called for a new view model or a full invalidate, passing relativeThird, the current
            // view model (possibly null) and its callback read above.
            com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel.clickPriceDetail(this.relativeThird, vm, vmPriceBarDetailClick);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            // Visibility and text follow priceOriPrice together.
            this.priceUnitText.setVisibility(viewModelPriceOriPriceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceUnitText, viewModelPriceOriPriceGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            // The visibility and text of both sub-button views are written in this step.
            this.subButtonTextView.setVisibility(viewModelSubButtonNameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subButtonTextView, viewModelSubButtonNameGet);
            // Mirrors subButtonTextView so the two always show the same state.
            this.fakeBoldTextRight.setVisibility(viewModelSubButtonNameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fakeBoldTextRight, viewModelSubButtonNameGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // titleText takes its text and visibility from priceBarBottonTip here, and its color
            // from a separate step guarded by bit 0x80.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelPriceBarBottonTipGet);
            this.titleText.setVisibility(viewModelPriceBarBottonTipVisibility);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // Visibility and text follow speedSubButtonName together.
            this.speedSubButtonTextView.setVisibility(viewModelSpeedSubButtonNameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedSubButtonTextView, viewModelSpeedSubButtonNameGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            // Writes the price string unchanged. No formatting happens here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceNoteText, viewModelPriceGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            // Color-only step for titleText, independent of its text step above.
            this.titleText.setTextColor(viewModelPriceBarBottomTipColorInt);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            // Text only. This view's visibility is never changed by this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedButtonTextView, viewModelSpeedButtonNameGet);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            // The tips string is written directly to priceText. This is the last write step in the
            // pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelTipsGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0: vm.isDetailShow
        1: vm.priceSubTitle
        2: vm.isShowTrainGrabSpeedButton
        3: vm.priceSubTitleColor
        4: vm.priceOriPrice
        5: vm.subButtonName
        6: vm.speedButtonName
        7: vm.priceBarBottomTipColor
        8: vm.tips
        9: vm.buttonName
        10: vm.speedSubButtonName
        11: vm.price
        12: vm.priceBarBottonTip
        13: vm.disable
        14: vm
        flag mapping end*/
}
