package com.taobao.trip.fliggyaac.aac;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.taobao.trip.eventcenter.FliggyEventCenter;

/**
 * A view model bound to the lifecycle owner its LiveData is observed with and to the event center
 * of its activity.
 */
public class BaseViewModel extends ViewModel {

    private final LifecycleOwner mLifecycleOwner;
    private final FliggyEventCenter mEventCenter;

    public BaseViewModel(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter) {
        mLifecycleOwner = lifecycleOwner;
        mEventCenter = eventCenter;
    }

    /** The owner that observes this model's LiveData. */
    public LifecycleOwner getLifecycle() {
        return mLifecycleOwner;
    }

    public FliggyEventCenter getEventCenter() {
        return mEventCenter;
    }
}
