/*
 * Holds the views of the bus insurance reminder dialog's layout as final fields, plus the view
 * model they show. A subclass implements setVm to store the model and fill the views from it. The
 * views are handed in once by the constructor and never change afterwards.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderInsuranceDialogVM;

/**
 * Base type of the bus insurance reminder dialog bound to a BusCreateOrderInsuranceDialogVM: the
 * root (mContainer) cancels, mMask buys the insurance, and the check box stops the reminder.
 */
public abstract class FliggybuyBusInsuranceDialogMaskviewBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView ivTopBg;
    @NonNull
    public final RelativeLayout llContent;
    @NonNull
    public final LinearLayout llSwitcher;
    @NonNull
    public final FrameLayout rlTopBg;
    @NonNull
    public final LinearLayout mContainer;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView mMask;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected BusCreateOrderInsuranceDialogVM mVm;

    /**
     * Only stores the views it is given. The binding component, the root view and the local field
     * count go to ViewDataBinding, which uses them to track the fields it observes.
     */
    protected FliggybuyBusInsuranceDialogMaskviewBinding(Object bindingComponent, View root, int localFieldCount,
            CheckBox checkBox, ImageView ivTopBg, RelativeLayout llContent, LinearLayout llSwitcher, FrameLayout rlTopBg,
            LinearLayout mContainer, TextView priceText, TextView mMask, TextView descText, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.ivTopBg = ivTopBg;
        this.llContent = llContent;
        this.llSwitcher = llSwitcher;
        this.rlTopBg = rlTopBg;
        this.mContainer = mContainer;
        this.priceText = priceText;
        this.mMask = mMask;
        this.descText = descText;
        this.tvTitle = tvTitle;
    }

    /**
     * Each subclass stores vm and updates the bound views. The annotation allows null.
     */
    public abstract void setVm(@Nullable BusCreateOrderInsuranceDialogVM vm);
}
