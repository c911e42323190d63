/*
 * Keeps the refund-free layout's views in step with a ZenvelixRefundFreeViewModel whose nine
 * observable fields are tracked through eleven dirty bits. Setting the model, calling
 * invalidateAll, or a set() on any watched observable turns on a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes the bits under the object lock, re-reads only the groups
 * whose masks hit, moves listeners to the current observables and pushes text and visibility to
 * the matching views. Bits 9 (vm) and 10 (invalidateAll) sit in every group mask, so either
 * refreshes all views. Flag bits, updateRegistration ids and onFieldChange cases must stay
 * aligned.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.buynew.basic.beans.ZenvelixRefundFreeExchangeButtonBean;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixRefundFreeViewModel;

public class LayoutZenvelixRefundFreeBindingImpl extends LayoutZenvelixRefundFreeBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings is given null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that mapBindings finds by resource id rather than by tag, with the
     * bindings-array slot each one goes into.
     */
    private static final SparseIntArray viewIdMap;
    static {
        sIncludes = null;
        viewIdMap = new SparseIntArray();
        // Slot 14 reaches the constructor as detailAreaLayout and slot 15 as detailArea, matching
        // the casts in the private constructor; changing a slot here means changing that cast too.
        viewIdMap.put(R.id.zenvelix_buy_refund_detail_area_layout, 14);
        viewIdMap.put(R.id.zenvelix_buy_refund_detail_area, 15);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView13;
    /**
     * Bound views without a public field are held privately so executeBindings can update them:
     * mboundView3 shows the free-refund description and hides when it is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shown only when the balance string is empty, the opposite of the balance views.
     */
    @NonNull
    private final android.view.View mboundView4;
    /**
     * VISIBLE when vm.select is true.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    /**
     * VISIBLE when vm.select is false or unknown, always the inverse of mboundView8.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;

    /**
     * mapBindings walks the root and fills a 16-entry array, slots 0 to 15, one per tagged or
     * id-mapped view, before the private constructor casts the entries.
     */
    public LayoutZenvelixRefundFreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, viewIdMap));
    }
    private LayoutZenvelixRefundFreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is how many observables this binding can register, ids 0 to 8; it must match the
        // onFieldChange switch and the ids passed to updateRegistration. The cast arguments must
        // follow the base constructor's parameter order, and each slot must really hold the type
        // it is cast to or construction fails with ClassCastException.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.taobao.trip.commonui.widget.IconFontTextView) bindings[2]
            , (com.zenvelix.commonui.widget.ZenvelixImageView) bindings[1]
            );
        // Clears the tag that each bound view carried so mapBindings could locate it; slots 14 and
        // 15 were found by id and are left as they are.
        this.exchangeBalanceText.setTag(null);
        this.freeRefundRuleText.setTag(null);
        this.freeRefundTitleText.setTag(null);
        this.balanceLayout.setTag(null);
        this.freeExchangeButtonText.setTag(null);
        this.exchangeButtonLayout.setTag(null);
        this.infoIcon.setTag(null);
        this.titleImage.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Views without a public field are stored here so the apply phase of executeBindings can
        // reach them.
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag ties the root view to this binding; invalidateAll then sets the full-refresh
        // bit so the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns bit 10 (0x400) rather than OR-ing it in; no pending work is lost, because every
     * group mask in executeBindings includes 0x400 and so every group runs. requestRebind
     * schedules that pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set. mDirtyFlags starts as all ones, and the constructor's
     * invalidateAll leaves 0x400, so a new binding reports pending work until the first
     * executeBindings clears the flags.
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
     * Generic setter keyed by BR ids. Only BR.vm is recognised; any other id leaves the binding
     * untouched and returns false, telling the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            // A value of the wrong type fails this cast with ClassCastException; null passes
            // through and clears the model.
            setViewModel((com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixRefundFreeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, then sets bit 9 (0x200), which every group mask contains, so the next pass
     * re-reads all nine observables from the new model and moves every listener onto them. It then
     * notifies observers of BR.vm and schedules the rebind.
     */
    @Override
    public void setViewModel(@Nullable com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixRefundFreeViewModel ViewModel) {
        this.viewModel = ViewModel;
        // Flag updates share the object lock with executeBindings, so a bit set while a pass runs
        // survives into the next pass instead of being wiped.
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Called by ViewDataBinding when an observable registered under localFieldId changes; the case
     * numbers are the ids given to updateRegistration in executeBindings. A true result makes the
     * base class request a rebind; an unknown id returns false and nothing is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmFreeExchangeButton((ObservableField<ZenvelixRefundFreeExchangeButtonBean>) object, fieldId);
            case 1 :
                return onChangeVmExchangeFreeRefundBalance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmSelect((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmFreeRefundDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmTitleImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmFreeRefundTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmFreeRefundRule((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmInfoLink((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its own bit, here bit 0 (0x1), only for a whole-object change reported as
     * BR._all, which is what set() on an ObservableField or ObservableBoolean raises. Any other
     * field id is ignored and returns false.
     */
    private boolean onChangeVmFreeExchangeButton(ObservableField<ZenvelixRefundFreeExchangeButtonBean> VmFreeExchangeButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2): the balance string was replaced.
     */
    private boolean onChangeVmExchangeFreeRefundBalance(androidx.databinding.ObservableField<java.lang.String> VmExchangeFreeRefundBalance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4): only the exchange button layout depends on this value.
     */
    private boolean onChangeVmEnable(androidx.databinding.ObservableBoolean VmEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8): drives the mboundView8 and mboundView9 pair.
     */
    private boolean onChangeVmSelect(androidx.databinding.ObservableBoolean VmSelect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10): description text for mboundView3.
     */
    private boolean onChangeVmFreeRefundDesc(androidx.databinding.ObservableField<java.lang.String> VmFreeRefundDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20): title image URL.
     */
    private boolean onChangeVmTitleImageUrl(androidx.databinding.ObservableField<java.lang.String> VmTitleImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40): title text.
     */
    private boolean onChangeVmFreeRefundTitle(androidx.databinding.ObservableField<java.lang.String> VmFreeRefundTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80): rule text.
     */
    private boolean onChangeVmFreeRefundRule(androidx.databinding.ObservableField<java.lang.String> VmFreeRefundRule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100): link whose emptiness decides the info icon's visibility.
     */
    private boolean onChangeVmInfoLink(androidx.databinding.ObservableField<java.lang.String> VmInfoLink, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each watched field forms a group with mask 0x600 plus its own bit, and a group is recomputed
     * and applied only when its mask hits. Example: only vm.enable changed, so the flags are 0x4;
     * 0x4 & 0x604 is non-zero while every other mask misses, so only exchangeButtonLayout is
     * touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that lands mid-pass sets
        // fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so a setViewModel during the pass cannot swap the model between
        // groups.
        ZenvelixRefundFreeViewModel viewModel = this.viewModel;
        // Skipped groups keep these defaults (null, false, 0 which equals View.VISIBLE), but the
        // apply blocks use the same masks as the compute blocks, so a default never reaches a
        // view.
        ObservableField<ZenvelixRefundFreeExchangeButtonBean> vmFreeExchangeButton = null;
        ZenvelixRefundFreeExchangeButtonBean vmFreeExchangeButtonGet = null;
        String vmFreeExchangeButtonGetButtonText = null;
        boolean vmFreeExchangeButtonGetButtonTextIsEmpty = false;
        int freeExchangeButtonTextVisibility = 0;
        ObservableField<String> vmExchangeFreeRefundBalance = null;
        String vmExchangeFreeRefundBalanceGet = null;
        boolean vmExchangeFreeRefundBalanceGetIsEmpty = false;
        int balanceVisibility = 0;
        int noBalanceVisibility = 0;
        ObservableBoolean vmEnable = null;
        boolean vmEnableGet = false;
        int exchangeButtonLayoutVisibility = 0;
        ObservableBoolean vmSelect = null;
        boolean vmSelectGet = false;
        int selectedVisibility = 0;
        int unselectedVisibility = 0;
        ObservableField<String> vmFreeRefundDesc = null;
        String vmFreeRefundDescGet = null;
        boolean vmFreeRefundDescGetIsEmpty = false;
        int freeRefundDescVisibility = 0;
        ObservableField<String> vmTitleImageUrl = null;
        String vmTitleImageUrlGet = null;
        boolean vmTitleImageUrlGetIsEmpty = false;
        int titleImageVisibility = 0;
        ObservableField<String> vmFreeRefundTitle = null;
        String vmFreeRefundTitleGet = null;
        boolean vmFreeRefundTitleGetIsEmpty = false;
        int freeRefundTitleVisibility = 0;
        ObservableField<String> vmFreeRefundRule = null;
        String vmFreeRefundRuleGet = null;
        boolean vmFreeRefundRuleGetIsEmpty = false;
        int freeRefundRuleVisibility = 0;
        ObservableField<String> vmInfoLink = null;
        String vmInfoLinkGet = null;
        boolean vmInfoLinkGetIsEmpty = false;
        int infoIconVisibility = 0;

        // 0x7ff covers bits 0 to 10, all eleven flags; with none set, every compute block is
        // skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 is invalidateAll (0x400), vm (0x200) and freeExchangeButton (0x1).
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read vm.freeExchangeButton
                        vmFreeExchangeButton = viewModel.freeExchangeButton;
                    }
                    // Moves listener slot 0 onto the current observable and drops any listener on
                    // a previous one; passing null, as with no model, just unregisters the slot.
                    updateRegistration(0, vmFreeExchangeButton);


                    // Only the ObservableField is watched here, not the bean; set() with a new
                    // bean causes a rebind, but changing buttonText on the existing bean shows up
                    // only when bit 0, 9 or 10 is set for another reason.
                    if (vmFreeExchangeButton != null) {
                        // read vm.freeExchangeButton.get()
                        vmFreeExchangeButtonGet = vmFreeExchangeButton.get();
                    }


                    // A null at any link of model, field, bean yields null text, which
                    // TextUtils.isEmpty counts as empty, so the button text is GONE.
                    if (vmFreeExchangeButtonGet != null) {
                        // read vm.freeExchangeButton.get().buttonText
                        vmFreeExchangeButtonGetButtonText = vmFreeExchangeButtonGet.buttonText;
                    }


                    // read TextUtils.isEmpty(vm.freeExchangeButton.get().buttonText)
                    vmFreeExchangeButtonGetButtonTextIsEmpty = TextUtils.isEmpty(vmFreeExchangeButtonGetButtonText);
                // Extra bits such as 0x2000000 go only into the local copy; every such bit in this
                // method is above 0x7ff, so none satisfies a group mask or reaches mDirtyFlags.
                if((dirtyFlags & 0x601L) != 0) {
                    if(vmFreeExchangeButtonGetButtonTextIsEmpty) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.freeExchangeButton.get().buttonText) ? View.GONE : View.VISIBLE
                    freeExchangeButtonTextVisibility = ((vmFreeExchangeButtonGetButtonTextIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Balance group, mask 0x602. Example: balance "" makes isEmpty true, so
            // balanceVisibility is GONE and noBalanceVisibility VISIBLE; balance "30" gives the
            // reverse.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read vm.exchangeFreeRefundBalance
                        vmExchangeFreeRefundBalance = viewModel.exchangeFreeRefundBalance;
                    }
                    // Registration slot 1, matching onFieldChange case 1.
                    updateRegistration(1, vmExchangeFreeRefundBalance);


                    if (vmExchangeFreeRefundBalance != null) {
                        // read vm.exchangeFreeRefundBalance.get()
                        vmExchangeFreeRefundBalanceGet = vmExchangeFreeRefundBalance.get();
                    }


                    // read TextUtils.isEmpty(vm.exchangeFreeRefundBalance.get())
                    vmExchangeFreeRefundBalanceGetIsEmpty = TextUtils.isEmpty(vmExchangeFreeRefundBalanceGet);
                if((dirtyFlags & 0x602L) != 0) {
                    if(vmExchangeFreeRefundBalanceGetIsEmpty) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.exchangeFreeRefundBalance.get()) ? View.GONE : View.VISIBLE
                    balanceVisibility = ((vmExchangeFreeRefundBalanceGetIsEmpty) ? (View.GONE) : (View.VISIBLE));
                if((dirtyFlags & 0x602L) != 0) {
                    if(!vmExchangeFreeRefundBalanceGetIsEmpty) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.exchangeFreeRefundBalance.get()) ? View.VISIBLE : View.GONE
                    noBalanceVisibility = ((vmExchangeFreeRefundBalanceGetIsEmpty) ? (View.VISIBLE) : (View.GONE));
            }
            // Enable group, mask 0x604: true shows the exchange button layout, and false or a
            // missing model hides it.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read vm.enable
                        vmEnable = viewModel.enable;
                    }
                    updateRegistration(2, vmEnable);


                    // With no model or observable, vmEnableGet stays false, so the button area is
                    // GONE.
                    if (vmEnable != null) {
                        // read vm.enable.get()
                        vmEnableGet = vmEnable.get();
                    }
                if((dirtyFlags & 0x604L) != 0) {
                    if(vmEnableGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read vm.enable.get() ? View.VISIBLE : View.GONE
                    exchangeButtonLayoutVisibility = ((vmEnableGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Select group, mask 0x608: the two visibilities are always opposite, so exactly one
            // of mboundView8 and mboundView9 is VISIBLE; a missing model counts as unselected and
            // shows mboundView9.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read vm.select
                        vmSelect = viewModel.select;
                    }
                    updateRegistration(3, vmSelect);


                    if (vmSelect != null) {
                        // read vm.select.get()
                        vmSelectGet = vmSelect.get();
                    }
                if((dirtyFlags & 0x608L) != 0) {
                    if(vmSelectGet) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read vm.select.get() ? View.VISIBLE : View.GONE
                    selectedVisibility = ((vmSelectGet) ? (View.VISIBLE) : (View.GONE));


                    // read vm.select.get() ? View.GONE : View.VISIBLE
                    unselectedVisibility = ((vmSelectGet) ? (View.GONE) : (View.VISIBLE));
            }
            // Description group, mask 0x610: null or "" hides mboundView3.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read vm.freeRefundDesc
                        vmFreeRefundDesc = viewModel.freeRefundDesc;
                    }
                    updateRegistration(4, vmFreeRefundDesc);


                    if (vmFreeRefundDesc != null) {
                        // read vm.freeRefundDesc.get()
                        vmFreeRefundDescGet = vmFreeRefundDesc.get();
                    }


                    // read TextUtils.isEmpty(vm.freeRefundDesc.get())
                    vmFreeRefundDescGetIsEmpty = TextUtils.isEmpty(vmFreeRefundDescGet);
                if((dirtyFlags & 0x610L) != 0) {
                    if(vmFreeRefundDescGetIsEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.freeRefundDesc.get()) ? View.GONE : View.VISIBLE
                    freeRefundDescVisibility = ((vmFreeRefundDescGetIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Title image group, mask 0x620: an empty URL still goes to titleImage, and the view
            // is GONE in that case.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read vm.titleImageUrl
                        vmTitleImageUrl = viewModel.titleImageUrl;
                    }
                    updateRegistration(5, vmTitleImageUrl);


                    if (vmTitleImageUrl != null) {
                        // read vm.titleImageUrl.get()
                        vmTitleImageUrlGet = vmTitleImageUrl.get();
                    }


                    // read TextUtils.isEmpty(vm.titleImageUrl.get())
                    vmTitleImageUrlGetIsEmpty = TextUtils.isEmpty(vmTitleImageUrlGet);
                if((dirtyFlags & 0x620L) != 0) {
                    if(vmTitleImageUrlGetIsEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.titleImageUrl.get()) ? View.GONE : View.VISIBLE
                    titleImageVisibility = ((vmTitleImageUrlGetIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Title group, mask 0x640, same empty-means-GONE rule for freeRefundTitleText.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read vm.freeRefundTitle
                        vmFreeRefundTitle = viewModel.freeRefundTitle;
                    }
                    updateRegistration(6, vmFreeRefundTitle);


                    if (vmFreeRefundTitle != null) {
                        // read vm.freeRefundTitle.get()
                        vmFreeRefundTitleGet = vmFreeRefundTitle.get();
                    }


                    // read TextUtils.isEmpty(vm.freeRefundTitle.get())
                    vmFreeRefundTitleGetIsEmpty = TextUtils.isEmpty(vmFreeRefundTitleGet);
                if((dirtyFlags & 0x640L) != 0) {
                    if(vmFreeRefundTitleGetIsEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.freeRefundTitle.get()) ? View.GONE : View.VISIBLE
                    freeRefundTitleVisibility = ((vmFreeRefundTitleGetIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Rule group, mask 0x680, same rule for freeRefundRuleText.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read vm.freeRefundRule
                        vmFreeRefundRule = viewModel.freeRefundRule;
                    }
                    updateRegistration(7, vmFreeRefundRule);


                    if (vmFreeRefundRule != null) {
                        // read vm.freeRefundRule.get()
                        vmFreeRefundRuleGet = vmFreeRefundRule.get();
                    }


                    // read TextUtils.isEmpty(vm.freeRefundRule.get())
                    vmFreeRefundRuleGetIsEmpty = TextUtils.isEmpty(vmFreeRefundRuleGet);
                if((dirtyFlags & 0x680L) != 0) {
                    if(vmFreeRefundRuleGetIsEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.freeRefundRule.get()) ? View.GONE : View.VISIBLE
                    freeRefundRuleVisibility = ((vmFreeRefundRuleGetIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Info-link group, mask 0x700, which is 0x400, 0x200 and 0x100. The link only decides
            // infoIcon's visibility; its text is put on no view here.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read vm.infoLink
                        vmInfoLink = viewModel.infoLink;
                    }
                    updateRegistration(8, vmInfoLink);


                    if (vmInfoLink != null) {
                        // read vm.infoLink.get()
                        vmInfoLinkGet = vmInfoLink.get();
                    }


                    // read TextUtils.isEmpty(vm.infoLink.get())
                    vmInfoLinkGetIsEmpty = TextUtils.isEmpty(vmInfoLinkGet);
                if((dirtyFlags & 0x700L) != 0) {
                    if(vmInfoLinkGetIsEmpty) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.infoLink.get()) ? View.GONE : View.VISIBLE
                    infoIconVisibility = ((vmInfoLinkGetIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Each apply block uses the same mask as its compute block, so it only writes values
        // computed in this pass.
        if ((dirtyFlags & 0x602L) != 0) {

            // exchangeBalanceText, balanceLayout and mboundView13 share balanceVisibility while
            // mboundView4 takes the inverse; with no model the first three are GONE and
            // mboundView4 is VISIBLE.
            this.exchangeBalanceText.setVisibility(balanceVisibility);
            TextViewBindingAdapter.setText(this.exchangeBalanceText, vmExchangeFreeRefundBalanceGet);
            this.balanceLayout.setVisibility(balanceVisibility);
            this.mboundView13.setVisibility(balanceVisibility);
            this.mboundView4.setVisibility(noBalanceVisibility);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.freeRefundRuleText.setVisibility(freeRefundRuleVisibility);
            TextViewBindingAdapter.setText(this.freeRefundRuleText, vmFreeRefundRuleGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.freeRefundTitleText.setVisibility(freeRefundTitleVisibility);
            TextViewBindingAdapter.setText(this.freeRefundTitleText, vmFreeRefundTitleGet);
        }
        // Text and visibility both come from the same buttonText read, so they cannot disagree.
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.freeExchangeButtonText, vmFreeExchangeButtonGetButtonText);
            this.freeExchangeButtonText.setVisibility(freeExchangeButtonTextVisibility);
        }
        // Only the enable value reaches this layout.
        if ((dirtyFlags & 0x604L) != 0) {

            this.exchangeButtonLayout.setVisibility(exchangeButtonLayoutVisibility);
        }
        // infoIcon gets visibility only; its content is not bound here.
        if ((dirtyFlags & 0x700L) != 0) {

            this.infoIcon.setVisibility(infoIconVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // setImageUrl receives the raw value, null included; visibility follows from the same
            // read.
            this.titleImage.setImageUrl(vmTitleImageUrlGet);
            this.titleImage.setVisibility(titleImageVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // A null description sets null text and the view goes GONE.
            TextViewBindingAdapter.setText(this.mboundView3, vmFreeRefundDescGet);
            this.mboundView3.setVisibility(freeRefundDescVisibility);
        }
        // Both indicators are written in the same pass, so they switch together.
        if ((dirtyFlags & 0x608L) != 0) {

            this.mboundView8.setVisibility(selectedVisibility);
            this.mboundView9.setVisibility(unselectedVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.freeExchangeButton
        flag 1 (0x2L): vm.exchangeFreeRefundBalance
        flag 2 (0x4L): vm.enable
        flag 3 (0x8L): vm.select
        flag 4 (0x10L): vm.freeRefundDesc
        flag 5 (0x20L): vm.titleImageUrl
        flag 6 (0x40L): vm.freeRefundTitle
        flag 7 (0x80L): vm.freeRefundRule
        flag 8 (0x100L): vm.infoLink
        flag 9 (0x200L): vm
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}
