/*
 * Abstract binding for the tips text layout: it holds the layout's views and the vm variable, and
 * BusListTipsTextLayoutBindingImpl supplies the views and implements setVm.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;

public abstract class BusListTipsTextLayoutBinding extends ViewDataBinding {


    /**
     * Each of textviewTips and directionTextTips is stored under two field names, and tips is kept
     * as targetLayout, so either name reaches the same view object.
     */
    protected BusListTipsTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView directionTextTips, LinearLayout container, ImageView imageTips, TextView textviewTips,
        LinearLayout tips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directionTextTips = directionTextTips;
            this.container = container;
            this.textviewTips = textviewTips;
        this.tipText = textviewTips;
        this.targetName = directionTextTips;
        this.targetLayout = tips;
    }

    /**
     * Implementations store the value and schedule a rebind; null is allowed.
     */
    public abstract void setVm(@Nullable com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel Vm);

    @Bindable
    protected com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel mVm;
    @NonNull
    public final TextView directionTextTips;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView textviewTips;
    /** The reminder's text: the adapter's name for textviewTips. */
    @NonNull
    public final TextView tipText;
    /** The reminder target's name: the adapter's name for directionTextTips. */
    @NonNull
    public final TextView targetName;
    /** The row of the reminder's target, shown only when it has one. */
    @NonNull
    public final LinearLayout targetLayout;

    private static transient ISurgeon $surgeonFlag;

}
