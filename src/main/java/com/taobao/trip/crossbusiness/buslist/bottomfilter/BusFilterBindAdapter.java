package com.taobao.trip.crossbusiness.buslist.bottomfilter;

/**
 * Binding adapters that hand the bottom filter's view model to its views.
 */
public class BusFilterBindAdapter {

    public static void setViewModel(BusListBottomFilterBarView view, BusListBottomViewModel viewModel) {
        view.setViewModel(viewModel);
    }

    public static void setViewModel(BusListBottomFilterWindowView view, BusListBottomViewModel viewModel) {
        view.setViewModel(viewModel);
    }
}
