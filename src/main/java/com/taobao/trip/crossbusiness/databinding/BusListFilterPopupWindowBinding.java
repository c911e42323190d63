/*
 * Base of the generated binding for the filter popup: it holds the one bound view, the filter
 * window, and declares setters for the search view model and the filter view model that the
 * generated subclass implements.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomFilterWindowView;
import com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;

/**
 * Base class of the bus list filter popup's binding (layout bus_list_filter_popup_window).
 */
public abstract class BusListFilterPopupWindowBinding extends ViewDataBinding {

    @NonNull
    public final BusListBottomFilterWindowView filterWindowView;

    /**
     * The search result the window filters; BottomFilterAdapter.filterChanged is the adapter that
     * passes such a model to the window.
     */
    @Bindable
    protected BusListSearchViewModel mVm;
    @Bindable
    protected BusListBottomViewModel mFilterVm;

    protected BusListFilterPopupWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BusListBottomFilterWindowView filterWindowView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final and non-null, so code reaches the window through the binding without a view
        // lookup.
        this.filterWindowView = filterWindowView;
    }

    public abstract void setVm(@Nullable BusListSearchViewModel vm);

    public abstract void setFilterVm(@Nullable BusListBottomViewModel filterVm);
}
