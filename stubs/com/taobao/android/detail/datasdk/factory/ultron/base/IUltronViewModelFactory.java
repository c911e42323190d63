// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.factory.ultron.base): a factory of the detail page's view models from Ultron components.
package com.taobao.android.detail.datasdk.factory.ultron.base;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.ultron.common.model.IDMComponent;

public interface IUltronViewModelFactory<T> {
    /** The view model for the component, or null when this factory makes none for it. */
    T make(IDMComponent component, NodeBundle rootModel);
}
