package com.taobao.trip.crossbusiness.buslist.bindingadapter;

import com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomFilterWindowView;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;

/**
 * Binding adapter that gives the filter window the search result it filters.
 */
public class BottomFilterAdapter {

    public static void filterChanged(BusListBottomFilterWindowView view, BusListSearchViewModel viewModel) {
        view.setSearchViewModel(viewModel);
    }
}
