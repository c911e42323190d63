/*
 * Keeps the views of the hotel price bar in step with a PriceBarViewModel. The constructor
 * collects 43 views through mapBindings and hands most of them to the parent class. setViewModel,
 * or a change in one of the model's eleven observable fields, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits and updates only the views tied
 * to the bits that are set. onFieldChange turns a listener callback with local id 0 to 10 into its
 * bit, and executeBindings calls updateRegistration with the same ids so the listeners follow
 * whatever fields the current model holds; every read and write of mDirtyFlags in these methods
 * happens inside synchronized(this).
 */
package com.taobao.trip.fliggybuy.databinding;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.buynew.basic.callback.PriceBarDetailClick;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

import mivevan.android.appcompat.fliggydesign.ZenvelixPriceView;

/**
 * Bits 0x1 to 0x400 stand for observable fields 0 to 10, 0x800 for a new model and 0x1000 for
 * invalidateAll; each update block in executeBindings tests its own bit together with 0x1800, so a
 * new model or a full invalidate refreshes every view while a single field change touches only its
 * own views.
 */
public class LayoutZenvelixBuyPriceBarHotelBindingImpl extends LayoutZenvelixBuyPriceBarHotelBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills; slots 13 to 42 are
     * filled this way, each with the view that has that id under the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Built once per class load and shared by all instances; the shown code only reads it, in
        // the public constructor.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index the private constructor casts, so moving an
        // id to another slot changes which constructor argument receives that view.
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar_laoding, 13);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar_laoding_view, 14);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_layout, 15);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_detail_container, 16);
        sViewsWithIds.put(R.id.tv_price_bar_ext_trigle_view, 17);
        sViewsWithIds.put(R.id.fl_price_bar_multi_btn_container, 18);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_left_container, 19);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_left_price_container, 20);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_price, 21);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_price_info, 22);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_info, 23);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_left_bottom_info, 24);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_right_container, 25);
        sViewsWithIds.put(R.id.ll_price_bar_multi_btn_right_price_container, 26);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_price, 27);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_price_info, 28);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_info, 29);
        sViewsWithIds.put(R.id.tv_price_bar_multi_btn_right_bottom_info, 30);
        sViewsWithIds.put(R.id.ll_zenvelix_buy_price_bar, 31);
        sViewsWithIds.put(R.id.minxi_view, 32);
        sViewsWithIds.put(R.id.trip_hotel_fill_in_order_price_tip, 33);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_icon_layout, 34);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_icon, 35);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_left_scroll_by_text, 36);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_pre_label, 37);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_price, 38);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_right_scroll_by_text, 39);
        sViewsWithIds.put(R.id.zenvelix_buy_price_bar_price_right_icon, 40);
        sViewsWithIds.put(R.id.tv_zenvelix_buy_price_bar_tip_list, 41);
        sViewsWithIds.put(R.id.pay_btn_container, 42);
    }
    // views
    @NonNull
    private final IconFontTextView mboundView3;

    /**
     * mapBindings walks the root once and returns an array of 43 views; the size must cover the
     * highest slot, 42, used in sViewsWithIds.
     */
    public LayoutZenvelixBuyPriceBarHotelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private LayoutZenvelixBuyPriceBarHotelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable fields this binding listens to, matching ids 0 to 10
        // in onFieldChange and updateRegistration. Each cast must match the real class of the view
        // in that slot, or a ClassCastException is thrown while the binding is built.
        super(bindingComponent, root, 11
            , (LinearLayout) bindings[18]
            , (ZenvelixImageView) bindings[35]
            , (LinearLayout) bindings[34]
            , (TextView) bindings[36]
            , (ZenvelixImageView) bindings[40]
            , (TextView) bindings[39]
            , (IconFontTextView) bindings[6]
            , (LinearLayout) bindings[31]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[13]
            , (ZenvelixImageView) bindings[14]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[16]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[19]
            , (LinearLayout) bindings[20]
            , (RelativeLayout) bindings[25]
            , (LinearLayout) bindings[26]
            , (TextView) bindings[32]
            , (RelativeLayout) bindings[42]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[37]
            , (ZenvelixPriceView) bindings[38]
            , (TextView) bindings[7]
            , (TextView) bindings[41]
            , (TextView) bindings[17]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (ZenvelixPriceView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[30]
            , (TextView) bindings[29]
            , (ZenvelixPriceView) bindings[27]
            , (TextView) bindings[28]
            );
        // Clears the tags of the views whose properties executeBindings sets, so the marker tags
        // the layout used to find them for binding are not left behind; slot 0 is the root layout.
        this.iconFontTextView.setTag(null);
        this.trainGrabLl.setTag(null);
        this.priceLl.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 3 has no field in the parent class, so it is kept here; executeBindings turns it by
        // the same angle as iconFontTextView.
        this.mboundView3 = (IconFontTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.priceDetailContainer.setTag(null);
        this.trainGrabSpeedLayout.setTag(null);
        this.priceTextView.setTag(null);
        this.priceSymbolTextView.setTag(null);
        this.reDutyTv.setTag(null);
        this.pricePrefixTv.setTag(null);
        this.priceSuffixTv.setTag(null);
        this.priceTv.setTag(null);
        // Links the root view to this binding before the first rebind is asked for.
        this.setRootTag(root);
        // Overwrites the initial all-ones value with 0x1000, which every block mask includes, so
        // the first executeBindings pass fills every view and registers every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x1000 alone already matches every block, so
                // pending bits need not be kept.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one set by a field change since the last pass;
            // executeBindings resets the word to zero when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the vm variable id; any other id leaves the binding untouched and
        // returns false. A value that is not a PriceBarViewModel makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setViewModel((com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel ViewModel) {
        this.vm = ViewModel;
        synchronized(this) {
            // Bit 0x800 is in every block mask, so a new model, null included, refreshes all views
            // and moves every listener registration to the new model's fields. With a null model
            // the Boolean fields read as false and the text fields as null, so views whose
            // visibility depends on emptiness are hidden.
            mDirtyFlags |= 0x800L;
        }
        // Reports the vm property change to property listeners; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration for that field,
        // so case N must handle the field registered as N; for example a change in vm.tips arrives
        // as id 3 and sets 0x8. Returns true when a rebind is needed; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsDetailShow(((androidx.databinding.ObservableField<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeVmPriceSubTitle(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 2 :
                return onChangeVmIsShowTrainGrabSpeedButton(((androidx.databinding.ObservableField<java.lang.Boolean>) object), fieldId);
            case 3 :
                return onChangeVmTips(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 4 :
                return onChangeVmButtonName(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 5 :
                return onChangeVmPriceBarBottonTip(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 6 :
                return onChangeVmPriceSubTitleColor(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 7 :
                return onChangeVmDisable(((androidx.databinding.ObservableField<java.lang.Boolean>) object), fieldId);
            case 8 :
                return onChangeVmPriceOriPrice(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 9 :
                return onChangeVmSubButtonName(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 10 :
                return onChangeVmPriceBarBottomTipColor(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        }
        return false;
    }
    /**
     * Each onChange method marks its bit only for a notification whose fieldId equals BR._all; for
     * any other fieldId it returns false and no rebind is asked for.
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
    private boolean onChangeVmPriceSubTitle(androidx.databinding.ObservableField<java.lang.String> VmPriceSubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowTrainGrabSpeedButton(androidx.databinding.ObservableField<java.lang.Boolean> VmIsShowTrainGrabSpeedButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTips(androidx.databinding.ObservableField<java.lang.String> VmTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonName(androidx.databinding.ObservableField<java.lang.String> VmButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceBarBottonTip(androidx.databinding.ObservableField<java.lang.String> VmPriceBarBottonTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceSubTitleColor(androidx.databinding.ObservableField<java.lang.String> VmPriceSubTitleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * vm.disable maps to bit 0x80, whose block in executeBindings sets the visibility of priceLl
     * and trainGrabSpeedLayout together.
     */
    private boolean onChangeVmDisable(androidx.databinding.ObservableField<java.lang.Boolean> VmDisable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceOriPrice(androidx.databinding.ObservableField<java.lang.String> VmPriceOriPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubButtonName(androidx.databinding.ObservableField<java.lang.String> VmSubButtonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceBarBottomTipColor(androidx.databinding.ObservableField<java.lang.String> VmPriceBarBottomTipColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one locked step, so a field change that arrives while
            // views are being updated sets a fresh bit and triggers a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads vm once into a local, so every block in this pass works on the same model even if
        // setViewModel runs again meanwhile.
        PriceBarViewModel vm = this.vm;
        // Each local below is filled only inside the block that later writes it to a view, under
        // the same mask, so a view is written only with a value computed in this pass.
        int vmIsShowTrainGrabSpeedButtonGetViewGONEViewVISIBLE = 0;
        java.lang.String vmButtonNameGet = null;
        PriceBarDetailClick vmPriceBarDetailClick = null;
        int vmDisableGetViewGONEViewVISIBLE = 0;
        int vmPriceBarBottomTipColorGetAndroidGraphicsColorParseColor = 0;
        int vmPriceSubTitleColorGetAndroidGraphicsColorParseColor = 0;
        java.lang.String vmPriceSubTitleGet = null;
        int vmPriceSubTitleGetViewGONEViewVISIBLE = 0;
        java.lang.String vmSubButtonNameGet = null;
        int vmIsDetailShowGetInt180Int0 = 0;
        int vmPriceBarBottonTipGetViewGONEViewVISIBLE = 0;
        java.lang.String vmPriceBarBottonTipGet = null;
        int vmSubButtonNameGetViewGONEViewVISIBLE = 0;
        int vmPriceOriPriceGetViewGONEViewVISIBLE = 0;
        java.lang.String vmPriceOriPriceGet = null;
        java.lang.String vmTipsGet = null;

        // 0x1fff covers all thirteen bits; if none is set there is nothing to compute.
        if ((dirtyFlags & 0x1fffL) != 0) {

            if ((dirtyFlags & 0x1801L) != 0) {
                ObservableField<java.lang.Boolean> vmIsDetailShow = null;
                if (vm != null) {
                    // read vm.isDetailShow
                    vmIsDetailShow = vm.isDetailShow;
                }
                // Registers the current vm.isDetailShow under id 0, replacing the field registered
                // before; a null field removes the listener, so changes on a previous model's
                // field no longer reach this binding.
                updateRegistration(0, vmIsDetailShow);

                // read ViewDataBinding.safeUnbox(vm.isDetailShow.get())
                boolean vmIsDetailShowGet = ViewDataBinding.safeUnbox(vmIsDetailShow != null ? vmIsDetailShow.get() : null);
                if ((dirtyFlags & 0x1801L) != 0) {
                    if (vmIsDetailShowGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // read vm.isDetailShow.get() ? 180 : 0
                vmIsDetailShowGetInt180Int0 = vmIsDetailShowGet ? 180 : 0;
            }

            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableField<java.lang.String> vmPriceSubTitle = null;
                if (vm != null) {
                    // read vm.priceSubTitle
                    vmPriceSubTitle = vm.priceSubTitle;
                }
                updateRegistration(1, vmPriceSubTitle);

                if (vmPriceSubTitle != null) {
                    // read vm.priceSubTitle.get()
                    vmPriceSubTitleGet = vmPriceSubTitle.get();
                }
                // read TextUtils.isEmpty(vm.priceSubTitle.get())
                boolean vmPriceSubTitleGetEmpty = TextUtils.isEmpty(vmPriceSubTitleGet);
                if ((dirtyFlags & 0x1802L) != 0) {
                    if (vmPriceSubTitleGetEmpty) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // read TextUtils.isEmpty(vm.priceSubTitle.get()) ? View.GONE : View.VISIBLE
                vmPriceSubTitleGetViewGONEViewVISIBLE = ((vmPriceSubTitleGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x1804L) != 0) {
                ObservableField<java.lang.Boolean> vmIsShowTrainGrabSpeedButton = null;
                if (vm != null) {
                    // read vm.isShowTrainGrabSpeedButton
                    vmIsShowTrainGrabSpeedButton = vm.isShowTrainGrabSpeedButton;
                }
                updateRegistration(2, vmIsShowTrainGrabSpeedButton);

                // read ViewDataBinding.safeUnbox(vm.isShowTrainGrabSpeedButton.get())
                boolean vmIsShowTrainGrabSpeedButtonGet = ViewDataBinding.safeUnbox(vmIsShowTrainGrabSpeedButton != null
                        ? vmIsShowTrainGrabSpeedButton.get() : null);
                if ((dirtyFlags & 0x1804L) != 0) {
                    if (vmIsShowTrainGrabSpeedButtonGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                vmIsShowTrainGrabSpeedButtonGetViewGONEViewVISIBLE = vmIsShowTrainGrabSpeedButtonGet ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x1808L) != 0) {
                ObservableField<java.lang.String> vmTips = null;
                if (vm != null) {
                    // read vm.tips
                    vmTips = vm.tips;
                }
                // Tips text has no visibility rule, so an empty or null value leaves pricePrefixTv
                // as visible as it was, with no text.
                updateRegistration(3, vmTips);

                if (vmTips != null) {
                    // read vm.tips.get()
                    vmTipsGet = vmTips.get();
                }
            }

            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableField<java.lang.String> vmButtonName = null;
                if (vm != null) {
                    // read vm.buttonName
                    vmButtonName = vm.buttonName;
                }
                updateRegistration(4, vmButtonName);

                if (vmButtonName != null) {
                    // read vm.buttonName.get()
                    vmButtonNameGet = vmButtonName.get();
                }
            }

            if ((dirtyFlags & 0x1820L) != 0) {
                ObservableField<java.lang.String> vmPriceBarBottonTip = null;
                if (vm != null) {
                    // read vm.priceBarBottonTip
                    vmPriceBarBottonTip = vm.priceBarBottonTip;
                }
                updateRegistration(5, vmPriceBarBottonTip);

                if (vmPriceBarBottonTip != null) {
                    // read vm.priceBarBottonTip.get()
                    vmPriceBarBottonTipGet = vmPriceBarBottonTip.get();
                }
                // read TextUtils.isEmpty(vm.priceBarBottonTip.get())
                boolean vmPriceBarBottonTipGetEmpty = TextUtils.isEmpty(vmPriceBarBottonTipGet);
                if ((dirtyFlags & 0x1820L) != 0) {
                    if (vmPriceBarBottonTipGetEmpty) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // read TextUtils.isEmpty(vm.priceBarBottonTip.get()) ? View.GONE : View.VISIBLE
                vmPriceBarBottonTipGetViewGONEViewVISIBLE = ((vmPriceBarBottonTipGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x1840L) != 0) {
                ObservableField<java.lang.String> vmPriceSubTitleColor = null;
                if (vm != null) {
                    // read vm.priceSubTitleColor
                    vmPriceSubTitleColor = vm.priceSubTitleColor;
                }
                updateRegistration(6, vmPriceSubTitleColor);

                // read Color.parseColor(vm.priceSubTitleColor.get())
                vmPriceSubTitleColorGetAndroidGraphicsColorParseColor = Color.parseColor(vmPriceSubTitleColor != null ? vmPriceSubTitleColor.get() : null);
            }

            // mPriceBarDetailClick is a plain field, not an observable, so it is read only when
            // the model itself changes or everything is invalidated; replacing it on the same
            // model does not rebind the click.
            if ((dirtyFlags & 0x1800L) != 0 && vm != null) {
                // read vm.mPriceBarDetailClick
                vmPriceBarDetailClick = vm.mPriceBarDetailClick;
            }

            if ((dirtyFlags & 0x1880L) != 0) {
                ObservableField<java.lang.Boolean> vmDisable = null;
                if (vm != null) {
                    // read vm.disable
                    vmDisable = vm.disable;
                }
                updateRegistration(7, vmDisable);

                // read ViewDataBinding.safeUnbox(vm.disable.get())
                boolean vmDisableGet = ViewDataBinding.safeUnbox(vmDisable != null ? vmDisable.get() : null);
                if ((dirtyFlags & 0x1880L) != 0) {
                    if (vmDisableGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                vmDisableGetViewGONEViewVISIBLE = vmDisableGet ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x1900L) != 0) {
                ObservableField<java.lang.String> vmPriceOriPrice = null;
                if (vm != null) {
                    // read vm.priceOriPrice
                    vmPriceOriPrice = vm.priceOriPrice;
                }
                updateRegistration(8, vmPriceOriPrice);

                if (vmPriceOriPrice != null) {
                    // read vm.priceOriPrice.get()
                    vmPriceOriPriceGet = vmPriceOriPrice.get();
                }
                // read TextUtils.isEmpty(vm.priceOriPrice.get())
                boolean vmPriceOriPriceGetEmpty = TextUtils.isEmpty(vmPriceOriPriceGet);
                if ((dirtyFlags & 0x1900L) != 0) {
                    if (vmPriceOriPriceGetEmpty) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // read TextUtils.isEmpty(vm.priceOriPrice.get()) ? View.GONE : View.VISIBLE
                vmPriceOriPriceGetViewGONEViewVISIBLE = ((vmPriceOriPriceGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x1a00L) != 0) {
                ObservableField<java.lang.String> vmSubButtonName = null;
                if (vm != null) {
                    // read vm.subButtonName
                    vmSubButtonName = vm.subButtonName;
                }
                updateRegistration(9, vmSubButtonName);

                if (vmSubButtonName != null) {
                    // read vm.subButtonName.get()
                    vmSubButtonNameGet = vmSubButtonName.get();
                }
                // read TextUtils.isEmpty(vm.subButtonName.get())
                boolean vmSubButtonNameGetEmpty = TextUtils.isEmpty(vmSubButtonNameGet);
                if ((dirtyFlags & 0x1a00L) != 0) {
                    if (vmSubButtonNameGetEmpty) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // read TextUtils.isEmpty(vm.subButtonName.get()) ? View.GONE : View.VISIBLE
                vmSubButtonNameGetViewGONEViewVISIBLE = ((vmSubButtonNameGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x1c00L) != 0) {
                ObservableField<java.lang.String> vmPriceBarBottomTipColor = null;
                if (vm != null) {
                    // read vm.priceBarBottomTipColor
                    vmPriceBarBottomTipColor = vm.priceBarBottomTipColor;
                }
                updateRegistration(10, vmPriceBarBottomTipColor);

                // read Color.parseColor(vm.priceBarBottomTipColor.get())
                vmPriceBarBottomTipColorGetAndroidGraphicsColorParseColor = Color.parseColor(vmPriceBarBottomTipColor != null ? vmPriceBarBottomTipColor.get() : null);
            }
        }

        if ((dirtyFlags & 0x1801L) != 0) {
            // View.setRotation exists from API level 11, so older builds skip the turn; both
            // arrows always get the same angle.
            if(getBuildSdkInt() >= 11) {
                // the arrows turn over while the price detail is shown
                float rotation = vmIsDetailShowGetInt180Int0;
                this.iconFontTextView.setRotation(rotation);
                this.mboundView3.setRotation(rotation);
            }
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            this.trainGrabLl.setVisibility(vmIsShowTrainGrabSpeedButtonGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            this.priceLl.setVisibility(vmDisableGetViewGONEViewVISIBLE);
            this.trainGrabSpeedLayout.setVisibility(vmDisableGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // Passes the container, the model and its click callback to the static
            // PriceBarViewModel.clickPriceDetail; this runs only for bit 0x800 or 0x1000, and
            // either vm or the callback may be null here.
            PriceBarViewModel.clickPriceDetail(this.priceDetailContainer, vm, vmPriceBarDetailClick);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // Text and visibility come from the same snapshot of the field, so the tip is shown
            // only when the text just set is non-empty.
            TextViewBindingAdapter.setText(this.priceTextView, vmPriceBarBottonTipGet);
            this.priceTextView.setVisibility(vmPriceBarBottonTipGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // The color has its own bit, 0x400, so a change of the tip text alone leaves the color
            // as it was, and a color change alone leaves the text untouched.
            this.priceTextView.setTextColor(vmPriceBarBottomTipColorGetAndroidGraphicsColorParseColor);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.priceSymbolTextView, vmButtonNameGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextViewBindingAdapter.setText(this.reDutyTv, vmSubButtonNameGet);
            this.reDutyTv.setVisibility(vmSubButtonNameGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            TextViewBindingAdapter.setText(this.pricePrefixTv, vmTipsGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.priceSuffixTv, vmPriceOriPriceGet);
            this.priceSuffixTv.setVisibility(vmPriceOriPriceGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // priceTv takes its text and visibility from priceSubTitle (bit 0x2) and its color
            // from priceSubTitleColor (bit 0x40), so each can change without redoing the other.
            TextViewBindingAdapter.setText(this.priceTv, vmPriceSubTitleGet);
            this.priceTv.setVisibility(vmPriceSubTitleGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            this.priceTv.setTextColor(vmPriceSubTitleColorGetAndroidGraphicsColorParseColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isDetailShow
        flag 1 (0x2L): vm.priceSubTitle
        flag 2 (0x4L): vm.isShowTrainGrabSpeedButton
        flag 3 (0x8L): vm.tips
        flag 4 (0x10L): vm.buttonName
        flag 5 (0x20L): vm.priceBarBottonTip
        flag 6 (0x40L): vm.priceSubTitleColor
        flag 7 (0x80L): vm.disable
        flag 8 (0x100L): vm.priceOriPrice
        flag 9 (0x200L): vm.subButtonName
        flag 10 (0x400L): vm.priceBarBottomTipColor
        flag 11 (0x800L): vm
        flag 12 (0x1000L): null
    flag mapping end*/
}
