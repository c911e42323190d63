/*
 * Declares the base binding for the sort and filter window. It exposes netErrorView, alphaView and
 * filterLayout as typed fields and requires subclasses to implement setVm.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;

public abstract class BusListSortFilterWindowBinding extends ViewDataBinding {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The subclass passes its views in this order, and the three stored fields come from the first
     * three parameters.
     */
    protected BusListSortFilterWindowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View netErrorView
        , android.view.View alphaView
        , android.widget.LinearLayout filterLayout
        , android.widget.ListView sortListView1
        , android.widget.ListView sortListView2
        , com.taobao.trip.crossbusiness.buslist.bottomfilter.FliterViewWithTag sortView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.netErrorView = netErrorView;
        this.alphaView = alphaView;
        this.filterLayout = filterLayout;
    }
    @NonNull
    public final android.view.View netErrorView;
    @NonNull
    public final android.view.View alphaView;
    @NonNull
    public final android.widget.LinearLayout filterLayout;
    // variable vm
    public abstract void setVm(@Nullable com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel Vm);

}
