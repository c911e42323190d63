package com.taobao.trip.crossbusiness.buslist.bottomfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom sort and filter bar of the bus list; it shows the state of its view model.
 */
public class BusListBottomFilterBarView extends LinearLayout {

    private BusListBottomViewModel mViewModel;

    public BusListBottomFilterBarView(Context context) {
        super(context);
    }

    public BusListBottomFilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewModel(BusListBottomViewModel viewModel) {
        mViewModel = viewModel;
    }

    public BusListBottomViewModel getViewModel() {
        return mViewModel;
    }
}
