package com.taobao.trip.crossbusiness.buslist.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;

/**
 * The recommendations shown on the bus list (other dates and routes) for its search result.
 */
public class BusListRecommendView extends LinearLayout {

    private BusListSearchViewModel mViewModel;

    public BusListRecommendView(Context context) {
        super(context);
    }

    public BusListRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewModel(BusListSearchViewModel viewModel) {
        mViewModel = viewModel;
    }

    public BusListSearchViewModel getViewModel() {
        return mViewModel;
    }
}
