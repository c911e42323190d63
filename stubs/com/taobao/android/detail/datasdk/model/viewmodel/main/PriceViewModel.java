// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.viewmodel.main): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.viewmodel.main;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.ultron.common.model.IDMComponent;

public class PriceViewModel extends MainViewModel {
    public PriceViewModel() {
    }
    public PriceViewModel(IDMComponent p0, NodeBundle p1) {
    }
}
