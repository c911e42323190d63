// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.viewmodel.widget): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.viewmodel.widget;

import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;

public class WidgetViewModel extends MainViewModel {
}
