package com.taobao.trip.fliggyaac.aac;

import androidx.lifecycle.ViewModel;

/**
 * A view that binds itself to the view model it is given.
 */
public interface ViewModelSettable {

    <T extends ViewModel> void setViewModel(T viewModel);
}
