// Stand-in for the item-detail SDK (com.taobao.android.detail.core.model.viewmodel.navbar): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.model.viewmodel.navbar;

import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.ultron.common.model.IDMComponent;

public class NavBarTabItemViewModel extends DetailContainerViewModel {
    public NavBarTabItemViewModel() {
    }
    public NavBarTabItemViewModel(IDMComponent p0, NodeBundle p1) {
    }
}
