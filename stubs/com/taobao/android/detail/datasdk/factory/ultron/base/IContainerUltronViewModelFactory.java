// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.factory.ultron.base): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.factory.ultron.base;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public interface IContainerUltronViewModelFactory {
    DetailContainerViewModel make(IDMComponent p0, NodeBundle p1);
}
