package com.taobao.trip.crossbusiness.buslist.bottomfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;

/**
 * The filter window of the bus list: it works on the bottom bar's view model and on the search
 * result it filters.
 */
public class BusListBottomFilterWindowView extends LinearLayout {

    private BusListBottomViewModel mViewModel;
    private BusListSearchViewModel mSearchViewModel;

    public BusListBottomFilterWindowView(Context context) {
        super(context);
    }

    public BusListBottomFilterWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewModel(BusListBottomViewModel viewModel) {
        mViewModel = viewModel;
    }

    public BusListBottomViewModel getViewModel() {
        return mViewModel;
    }

    public void setSearchViewModel(BusListSearchViewModel searchViewModel) {
        mSearchViewModel = searchViewModel;
    }

    public BusListSearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }
}
