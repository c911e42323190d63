package com.taobao.trip.crossbusiness.buslist.bottomfilter;

import androidx.lifecycle.LifecycleOwner;

import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggyaac.aac.BaseViewModel;

/**
 * The view model of the bus list's bottom sort and filter bar and of its filter window.
 */
public class BusListBottomViewModel extends BaseViewModel {

    public BusListBottomViewModel(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter) {
        super(lifecycleOwner, eventCenter);
    }
}
