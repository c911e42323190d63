/*
 * Declares the base for the selectable bottom-popup binding: it exposes a spacer view and a
 * BusTabLayout and holds the bindable view model that the generated subclass reads to fill the
 * tabs and the page content.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderBottomPopVM;
import com.taobao.trip.fliggybuy.biz.bus.widget.BusTabLayout;

public abstract class FliggybuyBusCommonBottomPopSelectableViewBinding extends ViewDataBinding {

    /**
     * Set through setVm; the subclass reads vm.data from it on every rebind.
     */
    @Bindable
    protected BusCreateOrderBottomPopVM mVm;
    @NonNull
    public final View spaceEmpty;
    @NonNull
    public final BusTabLayout tabLayout;

    protected FliggybuyBusCommonBottomPopSelectableViewBinding(Object bindingComponent, View root, int localFieldCount, View spaceEmpty, BusTabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.spaceEmpty = spaceEmpty;
        this.tabLayout = tabLayout;
    }

    public abstract void setVm(@Nullable BusCreateOrderBottomPopVM vm);

}
