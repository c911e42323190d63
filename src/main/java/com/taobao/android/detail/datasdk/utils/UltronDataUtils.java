/*
 * Turns a list of Ultron components into main view models by handing each one, in list order, to a
 * factory manager together with a shared node bundle. An optional interceptor then has the final
 * say on the resulting list. Components whose factory call returns null or throws are left out, so
 * the output can be shorter than the input.
 */
package com.taobao.android.detail.datasdk.utils;

import com.taobao.android.detail.datasdk.factory.ultron.manager.AbsUltronViewModelFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.taobao.android.detail.datasdk.protocol.adapter.ViewModeInterceptor;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class UltronDataUtils {
    public static List<MainViewModel> getViewModelList(
            final AbsUltronViewModelFactoryManager viewModelFactoryManager,
            final ViewModeInterceptor interceptor,
            final List<IDMComponent> componentList, final NodeBundle nodeBundle) {
        final List<MainViewModel> viewModelList = new ArrayList<MainViewModel>();
        for (int index = 0, size = componentList.size(); index < size; index++) {
            final IDMComponent component = componentList.get(index);

            // Catching Throwable keeps one malformed component from aborting the whole list; the
            // failed component simply produces no entry.
            try {
                final MainViewModel viewModel =
                        viewModelFactoryManager.makeMainViewModel(component, nodeBundle);
                if (viewModel != null) {
                    viewModelList.add(viewModel);
                }
            } catch (Throwable ignored) {
                // we just ignore models with error data
            }
        }
        // With an interceptor, its return value replaces the built list, so callers get whatever
        // it returns.
        return interceptor != null ? interceptor.interceptMainViewModel(viewModelList)
                : viewModelList;
    }
}
