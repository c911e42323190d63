/*
 * Binds a PriceBarViewModel's observable fields to the views of a price bar layout: texts,
 * visibilities, text colors, the rotation of two arrow icons and a price detail click handler.
 * Changes arrive by two paths. setVm marks the whole model dirty, and each of fourteen
 * ObservableField listener slots registered in executeBindings sets its own bit through
 * onFieldChange. Both paths only set bits in mDirtyFlags under this object's lock and request a
 * rebind. executeBindings later takes and clears those bits, recomputes only the values whose bits
 * are set and writes them to the views under the same bit masks. The constructor ends with
 * invalidateAll so that the first pass reads every field and registers every listener.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.buynew.basic.callback.PriceBarDetailClick;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

public class LayoutZenvelixBuyPriceBarNewBindingImpl extends LayoutZenvelixBuyPriceBarNewBinding  {

    /**
     * Maps the layout ids of views that receive no bound value to their slots, 19 to 55, in the
     * array that mapBindings fills; the private constructor casts those same slots to the
     * base-class view types, so a slot number here must agree with the type it is cast to there
     * (slot 53 is cast to SuperTextView, for example).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.fliggybuy_free_charge, 55);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Shows subButtonName and, together with subtitleText, is hidden whenever that name is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Rotated together with arrowIcon: 180 degrees while the detail is shown, 0 otherwise.
     */
    @NonNull
    private final com.taobao.trip.commonui.widget.IconFontTextView mboundIcon3;

    /**
     * mapBindings walks the root into 56 slots, indices 0 to 55, resolving the ids listed in
     * sViewsWithIds; the private constructor then casts each slot to its view type.
     */
    public LayoutZenvelixBuyPriceBarNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, null, sViewsWithIds));
    }
    /**
     * Passes the base class 14 local field slots, one for each listener slot 0 to 13 handled in
     * onFieldChange, followed by the mapped views.
     */
    private LayoutZenvelixBuyPriceBarNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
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
        // Resets the tag of each view that executeBindings writes to, including the root at slot 0
        // and the five views that only this class holds.
        this.arrowIcon.setTag(null);
        this.trainGrabSpeedLayout.setTag(null);
        this.priceDetailContainer.setTag(null);
        this.disableTipLayout.setTag(null);
        // The root is kept only in this local, because no bound value is written to it.
        android.widget.LinearLayout _zenvelixBuyPriceBarInfo = (android.widget.LinearLayout) bindings[0];
        _zenvelixBuyPriceBarInfo.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundIcon3 = (com.taobao.trip.commonui.widget.IconFontTextView) bindings[3];
        this.mboundIcon3.setTag(null);
        this.buttonNameView.setTag(null);
        this.subButtonNameView.setTag(null);
        this.tipsText.setTag(null);
        this.originalPriceText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceLabelText.setTag(null);
        this.originalPriceLabelText.setTag(null);
        this.leftPriceText.setTag(null);
        this.rightPriceText.setTag(null);
        // setRootTag ties the root to this binding; invalidateAll comes last so that the first
        // pass runs only after every view field has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits of mDirtyFlags: 0x1 through 0x2000 stand for listener slots 0 to 13, 0x4000 for vm and
     * 0x8000 for this full invalidation. Assigning rather than OR-ing drops any other pending
     * bits, which loses nothing because every mask in executeBindings includes 0x8000.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // requestRebind schedules executeBindings instead of running it here, so changes made
        // before that pass are applied together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any call that set a bit until executeBindings copies and zeroes
        // mDirtyFlags.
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
            setVm((PriceBarViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable PriceBarViewModel ViewModel) {
        // The field is written outside the lock. Bit 0x4000 makes the next pass re-read every
        // observable of the new model and point each listener slot at the new model's fields.
        this.mVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // notifyPropertyChanged tells anyone observing this binding that vm changed; requestRebind
        // then schedules the pass that applies the new model.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsDetailShow((ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmPriceSubTitle((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsShowTrainGrabSpeedButton((ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmPriceSubTitleColor((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmPriceOriPrice((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmSubButtonName((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmSpeedButtonName((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmPriceBarBottomTipColor((ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmTips((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmButtonName((ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmSpeedSubButtonName((ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmPrice((ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmPriceBarBottonTip((ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeVmDisable((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsDetailShow(ObservableField<java.lang.Boolean> VmIsDetailShow, int fieldId) {
        // Every handler below has this form and differs only in its bit: only BR._all, the id that
        // ObservableField.set reports, marks the field dirty, and any other property id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceSubTitle(ObservableField<java.lang.String> VmPriceSubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowTrainGrabSpeedButton(ObservableField<java.lang.Boolean> VmIsShowTrainGrabSpeedButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceSubTitleColor(ObservableField<java.lang.String> VmPriceSubTitleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceOriPrice(ObservableField<java.lang.String> VmPriceOriPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubButtonName(ObservableField<java.lang.String> VmSubButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSpeedButtonName(ObservableField<java.lang.String> VmSpeedButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceBarBottomTipColor(ObservableField<java.lang.String> VmPriceBarBottomTipColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTips(ObservableField<java.lang.String> VmTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonName(ObservableField<java.lang.String> VmButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSpeedSubButtonName(ObservableField<java.lang.String> VmSpeedSubButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPrice(ObservableField<java.lang.String> VmPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceBarBottonTip(ObservableField<java.lang.String> VmPriceBarBottonTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDisable(ObservableField<java.lang.Boolean> VmDisable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means that a change arriving during this pass sets
        // bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so a setVm during this pass takes effect on the next one.
        PriceBarViewModel vm = mVm;
        int arrowRotation = 0;
        String vmPriceSubTitle = null;
        int priceSubTitleVisibility = 0;
        int priceDetailContainerVisibility = 0;
        int trainGrabSpeedLayoutVisibility = 0;
        int priceSubTitleColor = 0;
        PriceBarDetailClick vmPriceBarDetailClick = null;
        String vmPriceOriPrice = null;
        int priceOriPriceVisibility = 0;
        String vmSubButtonName = null;
        int subButtonNameVisibility = 0;
        String vmSpeedButtonName = null;
        int priceBarBottomTipColor = 0;
        String vmTips = null;
        String vmButtonName = null;
        String vmSpeedSubButtonName = null;
        int speedSubButtonNameVisibility = 0;
        String vmPrice = null;
        String vmPriceBarBottonTip = null;
        int priceBarBottonTipVisibility = 0;
        int disableVisibility = 0;

        // Bits 0 to 15 are the only ones set from outside, by the handlers, setVm and
        // invalidateAll; higher bits appear only inside this method.
        if ((dirtyFlags & 0xffffL) != 0) {
            if ((dirtyFlags & 0xc001L) != 0) {
                ObservableField<Boolean> vmIsDetailShow = null;
                if (vm != null) {
                    vmIsDetailShow = vm.isDetailShow;
                }
                // Re-registers slot 0 each time this group runs; when vm is null the field is null
                // and the slot follows no observable.
                updateRegistration(0, vmIsDetailShow);
                // safeUnbox turns a null Boolean (no vm, or a field holding null) into false, so
                // the arrows stay at 0 degrees.
                boolean isDetailShow = ViewDataBinding.safeUnbox(vmIsDetailShow != null ? vmIsDetailShow.get() : null);
                // the extra bits only record which branch was taken
                dirtyFlags |= isDetailShow ? 0x80000L : 0x40000L;
                // Example: isDetailShow true gives 180, applied below to both arrowIcon and
                // mboundIcon3.
                arrowRotation = isDetailShow ? 180 : 0;
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                ObservableField<String> vmPriceSubTitleField = null;
                if (vm != null) {
                    vmPriceSubTitleField = vm.priceSubTitle;
                }
                updateRegistration(1, vmPriceSubTitleField);
                if (vmPriceSubTitleField != null) {
                    vmPriceSubTitle = vmPriceSubTitleField.get();
                }
                // TextUtils.isEmpty is true for both null and "", so either hides rightPriceText;
                // a string holding only a space counts as nonempty and stays visible.
                boolean isEmpty = TextUtils.isEmpty(vmPriceSubTitle);
                dirtyFlags |= isEmpty ? 0x20000L : 0x10000L;
                priceSubTitleVisibility = isEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                ObservableField<Boolean> vmIsShowTrainGrabSpeedButton = null;
                if (vm != null) {
                    vmIsShowTrainGrabSpeedButton = vm.isShowTrainGrabSpeedButton;
                }
                updateRegistration(2, vmIsShowTrainGrabSpeedButton);
                boolean showTrainGrabSpeedButton = ViewDataBinding.safeUnbox(vmIsShowTrainGrabSpeedButton != null
                        ? vmIsShowTrainGrabSpeedButton.get() : null);
                if (showTrainGrabSpeedButton) {
                    dirtyFlags |= 0x20000000L | 0x80000000L;
                } else {
                    dirtyFlags |= 0x10000000L | 0x40000000L;
                }
                // The two visibilities are always opposite: true makes priceDetailContainer
                // VISIBLE and trainGrabSpeedLayout GONE; false or null does the reverse.
                priceDetailContainerVisibility = showTrainGrabSpeedButton ? View.VISIBLE : View.GONE;
                trainGrabSpeedLayoutVisibility = showTrainGrabSpeedButton ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                ObservableField<String> vmPriceSubTitleColor = null;
                if (vm != null) {
                    vmPriceSubTitleColor = vm.priceSubTitleColor;
                }
                updateRegistration(3, vmPriceSubTitleColor);
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and a set of
                // color names and throws IllegalArgumentException for anything else, so the model
                // must hold a parseable string whenever this group runs; the result becomes
                // rightPriceText's text color.
                priceSubTitleColor = Color.parseColor(vmPriceSubTitleColor != null ? vmPriceSubTitleColor.get() : null);
            }
            // The click handler is a plain field rather than an observable, so it has no listener
            // slot and is re-read only when vm is set or everything is invalidated.
            if ((dirtyFlags & 0xc000L) != 0 && vm != null) {
                vmPriceBarDetailClick = vm.mPriceBarDetailClick;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                ObservableField<String> vmPriceOriPriceField = null;
                if (vm != null) {
                    vmPriceOriPriceField = vm.priceOriPrice;
                }
                updateRegistration(4, vmPriceOriPriceField);
                if (vmPriceOriPriceField != null) {
                    vmPriceOriPrice = vmPriceOriPriceField.get();
                }
                boolean isEmpty = TextUtils.isEmpty(vmPriceOriPrice);
                dirtyFlags |= isEmpty ? 0x2000000L : 0x1000000L;
                // An empty or null original price hides originalPriceLabelText.
                priceOriPriceVisibility = isEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                ObservableField<String> vmSubButtonNameField = null;
                if (vm != null) {
                    vmSubButtonNameField = vm.subButtonName;
                }
                updateRegistration(5, vmSubButtonNameField);
                if (vmSubButtonNameField != null) {
                    vmSubButtonName = vmSubButtonNameField.get();
                }
                boolean isEmpty = TextUtils.isEmpty(vmSubButtonName);
                dirtyFlags |= isEmpty ? 0x8000000L : 0x4000000L;
                // An empty or null sub-button name hides both mboundView16 and subtitleText.
                subButtonNameVisibility = isEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                ObservableField<String> vmSpeedButtonNameField = null;
                if (vm != null) {
                    vmSpeedButtonNameField = vm.speedButtonName;
                }
                // Speed button name has no emptiness rule, so mboundView17 keeps its visibility
                // whatever the text.
                updateRegistration(6, vmSpeedButtonNameField);
                if (vmSpeedButtonNameField != null) {
                    vmSpeedButtonName = vmSpeedButtonNameField.get();
                }
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                ObservableField<String> vmPriceBarBottomTipColor = null;
                if (vm != null) {
                    vmPriceBarBottomTipColor = vm.priceBarBottomTipColor;
                }
                updateRegistration(7, vmPriceBarBottomTipColor);
                // Same parseColor requirement as the subtitle color; it sets tipsText's color
                // under bit 0x80, apart from its text under bit 0x1000, so color and text update
                // independently.
                priceBarBottomTipColor = Color.parseColor(vmPriceBarBottomTipColor != null ? vmPriceBarBottomTipColor.get() : null);
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                ObservableField<String> vmTipsField = null;
                if (vm != null) {
                    vmTipsField = vm.tips;
                }
                updateRegistration(8, vmTipsField);
                if (vmTipsField != null) {
                    vmTips = vmTipsField.get();
                }
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                ObservableField<String> vmButtonNameField = null;
                if (vm != null) {
                    vmButtonNameField = vm.buttonName;
                }
                updateRegistration(9, vmButtonNameField);
                if (vmButtonNameField != null) {
                    vmButtonName = vmButtonNameField.get();
                }
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                ObservableField<String> vmSpeedSubButtonNameField = null;
                if (vm != null) {
                    vmSpeedSubButtonNameField = vm.speedSubButtonName;
                }
                updateRegistration(10, vmSpeedSubButtonNameField);
                if (vmSpeedSubButtonNameField != null) {
                    vmSpeedSubButtonName = vmSpeedSubButtonNameField.get();
                }
                boolean isEmpty = TextUtils.isEmpty(vmSpeedSubButtonName);
                dirtyFlags |= isEmpty ? 0x800000L : 0x400000L;
                // An empty or null speed sub-button name hides mboundView18.
                speedSubButtonNameVisibility = isEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                ObservableField<String> vmPriceField = null;
                if (vm != null) {
                    vmPriceField = vm.price;
                }
                updateRegistration(11, vmPriceField);
                if (vmPriceField != null) {
                    vmPrice = vmPriceField.get();
                }
            }
            // Mask 0xd000 is field bit 0x1000 plus 0xc000; it drives both the text and the
            // visibility of tipsText.
            if ((dirtyFlags & 0xd000L) != 0) {
                ObservableField<String> vmPriceBarBottonTipField = null;
                if (vm != null) {
                    vmPriceBarBottonTipField = vm.priceBarBottonTip;
                }
                updateRegistration(12, vmPriceBarBottonTipField);
                if (vmPriceBarBottonTipField != null) {
                    vmPriceBarBottonTip = vmPriceBarBottonTipField.get();
                }
                boolean isEmpty = TextUtils.isEmpty(vmPriceBarBottonTip);
                dirtyFlags |= isEmpty ? 0x200000000L : 0x100000000L;
                priceBarBottonTipVisibility = isEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xe000L) != 0) {
                ObservableField<Boolean> vmDisable = null;
                if (vm != null) {
                    vmDisable = vm.disable;
                }
                updateRegistration(13, vmDisable);
                // Disabled true hides the two views written under mask 0xe000; false or null shows
                // them.
                boolean disable = ViewDataBinding.safeUnbox(vmDisable != null ? vmDisable.get() : null);
                dirtyFlags |= disable ? 0x200000L : 0x100000L;
                disableVisibility = disable ? View.GONE : View.VISIBLE;
            }
        }

        // View.setRotation exists only from API 11, hence the SDK check; below that level the
        // arrows are never rotated.
        if ((dirtyFlags & 0xc001L) != 0 && getBuildSdkInt() >= 11) {
            float rotation = arrowRotation;
            this.arrowIcon.setRotation(rotation);
            this.mboundIcon3.setRotation(rotation);
        }
        // Runs under the same mask that computed both visibilities, so the two views always change
        // together.
        if ((dirtyFlags & 0xc004L) != 0) {
            this.trainGrabSpeedLayout.setVisibility(trainGrabSpeedLayoutVisibility);
            this.priceDetailContainer.setVisibility(priceDetailContainerVisibility);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            this.disableTipLayout.setVisibility(disableVisibility);
            this.subButtonNameView.setVisibility(disableVisibility);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView15, vmButtonName);
            TextViewBindingAdapter.setText(this.originalPriceText, vmButtonName);
        }
        // mboundView16 and subtitleText always receive the same text and the same visibility.
        if ((dirtyFlags & 0xc020L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView16, vmSubButtonName);
            this.mboundView16.setVisibility(subButtonNameVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, vmSubButtonName);
            this.subtitleText.setVisibility(subButtonNameVisibility);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, vmSpeedButtonName);
        }
        // Only the speed sub-button text hides when empty; mboundView17 above is never hidden
        // here.
        if ((dirtyFlags & 0xc400L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, vmSpeedSubButtonName);
            this.mboundView18.setVisibility(speedSubButtonNameVisibility);
        }
        if ((dirtyFlags & 0xc000L) != 0) {
            // Runs only when vm was set or everything was invalidated, passing the view, vm and
            // the handler read above; both may be null when vm is null.
            PriceBarViewModel.clickPriceDetail(this.buttonNameView, vm, vmPriceBarDetailClick);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // tipsText is written by two groups, this one for text and visibility and the next for
            // color, so one can change without the other.
            TextViewBindingAdapter.setText(this.tipsText, vmPriceBarBottonTip);
            this.tipsText.setVisibility(priceBarBottonTipVisibility);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            this.tipsText.setTextColor(priceBarBottomTipColor);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            TextViewBindingAdapter.setText(this.priceLabelText, vmTips);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            TextViewBindingAdapter.setText(this.originalPriceLabelText, vmPriceOriPrice);
            this.originalPriceLabelText.setVisibility(priceOriPriceVisibility);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            TextViewBindingAdapter.setText(this.leftPriceText, vmPrice);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // rightPriceText likewise takes its text and visibility here and its color in the next
            // group, each under its own bit.
            TextViewBindingAdapter.setText(this.rightPriceText, vmPriceSubTitle);
            this.rightPriceText.setVisibility(priceSubTitleVisibility);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.rightPriceText.setTextColor(priceSubTitleColor);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
