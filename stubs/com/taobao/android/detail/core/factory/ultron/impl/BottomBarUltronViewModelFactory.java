// Stand-in for the item-detail SDK (com.taobao.android.detail.core.factory.ultron.impl): the SDK's built-in factory; its view models are not here, so it makes none.
package com.taobao.android.detail.core.factory.ultron.impl;

import com.taobao.android.detail.datasdk.factory.ultron.base.IBottomBarUltronViewModelFactory;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BottomBarUltronViewModelFactory implements IBottomBarUltronViewModelFactory {
    @Override
    public MainViewModel make(IDMComponent component, NodeBundle rootModel) {
        return null;
    }
}
