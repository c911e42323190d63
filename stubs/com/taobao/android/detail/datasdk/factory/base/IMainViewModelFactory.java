// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.factory.base): a factory of the detail page's view models from template components.
package com.taobao.android.detail.datasdk.factory.base;

import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;

public interface IMainViewModelFactory extends IViewModelFactory<MainViewModel> {
}
