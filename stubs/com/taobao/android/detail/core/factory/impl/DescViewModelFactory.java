// Stand-in for the item-detail SDK (com.taobao.android.detail.core.factory.impl): the SDK's built-in factory; its view models are not here, so it makes none.
package com.taobao.android.detail.core.factory.impl;

import com.taobao.android.detail.datasdk.factory.ultron.base.IDescUltronViewModelFactory;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.desc.DescViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class DescViewModelFactory implements IDescUltronViewModelFactory {
    @Override
    public DescViewModel make(IDMComponent component, NodeBundle rootModel) {
        return null;
    }
}
