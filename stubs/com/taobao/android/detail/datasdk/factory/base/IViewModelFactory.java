// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.factory.base): a factory of the detail page's view models from template components.
package com.taobao.android.detail.datasdk.factory.base;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public interface IViewModelFactory<T> {
    /** The view model for the component, or null when this factory makes none for it. */
    T make(ComponentModel component, NodeBundle rootModel);
}
