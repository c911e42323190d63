// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.factory.ultron.base): a factory of the detail page's view models from Ultron components.
package com.taobao.android.detail.datasdk.factory.ultron.base;

import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;

public interface IBottomBarUltronViewModelFactory extends IUltronViewModelFactory<MainViewModel> {
}
