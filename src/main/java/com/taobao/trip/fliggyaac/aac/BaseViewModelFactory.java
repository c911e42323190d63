package com.taobao.trip.fliggyaac.aac;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taobao.trip.eventcenter.FliggyEventCenter;

/**
 * Creates BaseViewModel subclasses through their (LifecycleOwner, FliggyEventCenter) constructor.
 */
public class BaseViewModelFactory implements ViewModelProvider.Factory {

    private final LifecycleOwner mLifecycleOwner;
    private final FliggyEventCenter mEventCenter;

    public BaseViewModelFactory(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter) {
        mLifecycleOwner = lifecycleOwner;
        mEventCenter = eventCenter;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getConstructor(LifecycleOwner.class, FliggyEventCenter.class)
                    .newInstance(mLifecycleOwner, mEventCenter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + modelClass.getName(), e);
        }
    }
}
