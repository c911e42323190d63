// Stand-in for the item-detail SDK (com.taobao.android.detail.core.model.viewmodel.container): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.model.viewmodel.container;

import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.ultron.common.model.IDMComponent;

public class DetailInfoViewModel extends DetailContainerViewModel {
    public DetailInfoViewModel() {
    }
    public DetailInfoViewModel(IDMComponent p0, NodeBundle p1) {
    }
}
