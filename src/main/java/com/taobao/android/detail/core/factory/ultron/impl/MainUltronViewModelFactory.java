/*
 * Maps one Ultron component to a view model for the main detail area, choosing the class by the
 * key that UltronUtils.getKey extracts from the component. Only the component is null-checked; the
 * bundle is handed to the chosen constructor as it is, possibly null. An empty key or a key
 * outside the switch gives null, so callers must expect it.
 */
package com.taobao.android.detail.core.factory.ultron.impl;

import android.text.TextUtils;

import com.taobao.android.detail.core.model.constants.LayoutConstants.MainViewConstants;
import com.taobao.android.detail.core.model.viewmodel.main.DinamicAsyncViewModel;
import com.taobao.android.detail.core.model.viewmodel.main.DinamicViewModel;
import com.taobao.android.detail.core.model.viewmodel.main.H5ViewModel;
import com.taobao.android.detail.core.model.viewmodel.main.JhsPriceViewModel;
import com.taobao.android.detail.core.model.viewmodel.main.TipViewModel;
import com.taobao.android.detail.core.model.viewmodel.main.UniformPriceViewModel;
import com.taobao.android.detail.core.model.viewmodel.main.XSkuPickerViewModel;
import com.taobao.android.detail.datasdk.factory.ultron.base.IMainUltronViewModelFactory;
import com.taobao.android.detail.datasdk.factory.ultron.protocol.UltronUtils;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.main.DivisionViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MultiMediaModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.PriceViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class MainUltronViewModelFactory implements IMainUltronViewModelFactory {

    @Override
    public MainViewModel make(IDMComponent data, NodeBundle bundle) {
        // A null bundle is not checked here, in contrast to the container factory, so each
        // constructor below may receive null.
        if (data == null) {
            return null;
        }
        String key = UltronUtils.getKey(data);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        MainViewModel viewModel = null;
        // A string switch compares with equals, so matching is exact and case-sensitive: "Price"
        // would miss K_PRICE and return null.
        switch (key) {
            case MainViewConstants.K_TITLE:
                viewModel = new TitleViewModel(data, bundle);
                break;
            case MainViewConstants.K_TIP:
                viewModel = new TipViewModel(data, bundle);
                break;
            // "price_jhs" and "price" are distinct keys, so a JHS price component gets
            // JhsPriceViewModel and never the plain PriceViewModel.
            case MainViewConstants.K_JHS_PRICE:
                viewModel = new JhsPriceViewModel(data, bundle);
                break;
            case MainViewConstants.K_PRICE:
                viewModel = new PriceViewModel(data, bundle);
                break;
            case MainViewConstants.K_UNIFORM_PRICE:
                viewModel = new UniformPriceViewModel(data, bundle);
                break;
            case MainViewConstants.K_XSKU:
                viewModel = new XSkuPickerViewModel(data, bundle);
                break;
            // "division" here builds a DivisionViewModel, while the same string in the container
            // factory builds a DetailDivisionViewModel; which factory handles the component
            // decides the class.
            case MainViewConstants.K_DIVISION:
                viewModel = new DivisionViewModel(data, bundle);
                break;
            case MainViewConstants.K_DINAMIC:
                viewModel = new DinamicViewModel(data, bundle);
                break;
            case MainViewConstants.K_DINAMIC_ASYNC:
                viewModel = new DinamicAsyncViewModel(data, bundle);
                break;
            case MainViewConstants.K_PIC_GALLERY:
                viewModel = new MultiMediaModel(data, bundle);
                break;
            case MainViewConstants.K_H5:
                viewModel = new H5ViewModel(data, bundle);
                break;
        }

        return viewModel;
    }
}
