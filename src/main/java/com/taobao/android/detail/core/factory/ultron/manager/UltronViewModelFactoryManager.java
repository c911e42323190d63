/*
 * Sets up the detail page's Ultron view model factories: the constructor registers five factories,
 * covering main, bottom bar, widget, desc and container components, and the make methods hand the
 * work to AbsUltronViewModelFactoryManager.
 */
package com.taobao.android.detail.core.factory.ultron.manager;

import com.taobao.android.detail.core.factory.impl.DescViewModelFactory;
import com.taobao.android.detail.core.factory.ultron.impl.BottomBarUltronViewModelFactory;
import com.taobao.android.detail.core.factory.ultron.impl.ContainerUltronViewModelFactory;
import com.taobao.android.detail.core.factory.ultron.impl.MainUltronViewModelFactory;
import com.taobao.android.detail.core.factory.ultron.impl.WidgetUltronViewModelFactory;
import com.taobao.android.detail.datasdk.factory.ultron.base.IUltronViewModelFactory;
import com.taobao.android.detail.datasdk.factory.ultron.manager.AbsUltronViewModelFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.desc.DescViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class UltronViewModelFactoryManager extends AbsUltronViewModelFactoryManager {

    /**
     * All five registrations use the same weight of 5, so weight does not set them apart;
     * registration runs once per manager instance.
     */
    public UltronViewModelFactoryManager() {
        registerFactory(new MainUltronViewModelFactory(), 5);
        registerFactory(new BottomBarUltronViewModelFactory(), 5);
        registerFactory(new WidgetUltronViewModelFactory(), 5);
        // DescViewModelFactory comes from the non-Ultron factory.impl package but is registered
        // alongside the Ultron factories.
        registerFactory(new DescViewModelFactory(), 5);
        registerFactory(new ContainerUltronViewModelFactory(), 5);
    }

    /**
     * The overrides below only call super, so registration and lookup behave exactly as in the
     * base class.
     */
    @Override
    public void registerFactory(IUltronViewModelFactory factory, int weight) {
        super.registerFactory(factory, weight);
    }

    @Override
    public MainViewModel makeMainViewModel(IDMComponent data, NodeBundle bundle) {
        return super.makeMainViewModel(data, bundle);
    }

    @Override
    public DescViewModel makeDescViewModel(IDMComponent data) {
        return super.makeDescViewModel(data);
    }
}
