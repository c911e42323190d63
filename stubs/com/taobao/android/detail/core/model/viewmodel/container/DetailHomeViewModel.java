// Stand-in for the item-detail SDK (com.taobao.android.detail.core.model.viewmodel.container): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.model.viewmodel.container;

import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;
import java.util.ArrayList;
import java.util.List;

public class DetailHomeViewModel extends DetailContainerViewModel {
    public List<DetailContainerViewModel> mContainerViewModelList = new ArrayList<>();

    public DetailHomeViewModel() {
    }
    public DetailHomeViewModel(IDMComponent p0, NodeBundle p1) {
    }
}
