/*
 * Maps one Ultron component to a detail-page container view model, picking the class from the
 * string stored under "type" in the component's fields. A null input, a missing or empty type, or
 * a type outside the switch all yield null, so callers must handle a null result. Each view model
 * built here receives the same component and bundle that came in, and three info type strings
 * share one view model class.
 */
package com.taobao.android.detail.core.factory.ultron.impl;

import android.text.TextUtils;

import com.taobao.android.detail.core.model.constants.LayoutConstants.ContainerConstants;
import com.taobao.android.detail.core.model.viewmodel.container.DetailDescRecommendViewModel;
import com.taobao.android.detail.core.model.viewmodel.container.DetailDescViewModel;
import com.taobao.android.detail.core.model.viewmodel.container.DetailDivisionViewModel;
import com.taobao.android.detail.core.model.viewmodel.container.DetailHomeViewModel;
import com.taobao.android.detail.core.model.viewmodel.container.DetailInfoViewModel;
import com.taobao.android.detail.core.model.viewmodel.navbar.NavBarItemViewModel;
import com.taobao.android.detail.core.model.viewmodel.navbar.NavBarTabItemViewModel;
import com.taobao.android.detail.core.model.viewmodel.navbar.NavBarTabViewModel;
import com.taobao.android.detail.core.model.viewmodel.navbar.NavBarViewModel;
import com.taobao.android.detail.datasdk.factory.ultron.base.IContainerUltronViewModelFactory;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class ContainerUltronViewModelFactory implements IContainerUltronViewModelFactory {
    @Override
    public DetailContainerViewModel make(IDMComponent data, NodeBundle bundle) {
        // Unlike the main factory, a null bundle also returns null here, so no container view
        // model is ever built without a bundle.
        if (data == null || bundle == null) {
            return null;
        }
        // The key comes from the raw "type" field, not from UltronUtils.getKey as in the main
        // factory; TextUtils.isEmpty treats both null and "" as absent.
        String type = data.getFields().getString("type");
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        DetailContainerViewModel viewModel = null;
        switch (type) {
            // These case labels fall through, so "detailInfoUltron", "detailInfo" and
            // "detailInfoAura" all build a DetailInfoViewModel.
            case ContainerConstants.K_DETAIL_INFO_ULTRON:
            case ContainerConstants.K_DETAIL_INFO:
            case ContainerConstants.K_DETAIL_INFO_AURA:
                viewModel = new DetailInfoViewModel(data, bundle);
                break;
            case ContainerConstants.K_DETAIL_NAVI_BAR:
                viewModel = new NavBarViewModel(data, bundle);
                break;
            case ContainerConstants.K_DIVISION:
                viewModel = new DetailDivisionViewModel(data, bundle);
                break;
            case ContainerConstants.K_DETAIL_NAVI_TAB:
                viewModel = new NavBarTabViewModel(data, bundle);
                break;
            case ContainerConstants.K_DETAIL_NAVI_TAB_ITEM:
                viewModel = new NavBarTabItemViewModel(data, bundle);
                break;
            case ContainerConstants.K_DETAIL_NAVI_ITEM:
                viewModel = new NavBarItemViewModel(data, bundle);
                break;
            case ContainerConstants.K_DETAIL_DESC:
                viewModel = new DetailDescViewModel(data, bundle);
                break;
            case ContainerConstants.K_SHOP_RECOMMEND:
                viewModel = new DetailDescRecommendViewModel(data, bundle);
                break;
            case ContainerConstants.K_DETAIL_HOME:
                viewModel = new DetailHomeViewModel(data, bundle);
                break;
        }
        return viewModel;
    }
}
