/*
 * Mirrors the ComponentModel-based manager for IDMComponent input: registered factories are sorted
 * into five lists by interface, and each make method asks one list from highest priority down and
 * returns the first non-null view model. The filter for main, bottom-bar and widget requests comes
 * from the component's fields under the "filter" key and, when its condition holds against the
 * root data, yields null with no factory called. Desc and container requests bypass the filter,
 * and desc factories receive a null root bundle. Until factories are registered every make method
 * returns null.
 */
package com.taobao.android.detail.datasdk.factory.ultron.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.taobao.android.detail.datasdk.engine.structure.ProtocolManager;
import com.taobao.android.detail.datasdk.factory.manager.AbsFactoryManager;
import com.taobao.android.detail.datasdk.factory.ultron.base.IBottomBarUltronViewModelFactory;
import com.taobao.android.detail.datasdk.factory.ultron.base.IContainerUltronViewModelFactory;
import com.taobao.android.detail.datasdk.factory.ultron.base.IDescUltronViewModelFactory;
import com.taobao.android.detail.datasdk.factory.ultron.base.IMainUltronViewModelFactory;
import com.taobao.android.detail.datasdk.factory.ultron.base.IUltronViewModelFactory;
import com.taobao.android.detail.datasdk.factory.ultron.base.IWidgetUltronViewModelFactory;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.desc.DescViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.widget.WidgetViewModel;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;

public abstract class AbsUltronViewModelFactoryManager extends AbsFactoryManager<IUltronViewModelFactory>{

    /**
     * addFactory keeps each list ascending by priority, so iteration from the last index visits
     * the strongest factory first.
     */
    protected ArrayList<Pair<Integer, IMainUltronViewModelFactory>> mMainViewModelFactories = new ArrayList<>();
    protected ArrayList<Pair<Integer, IWidgetUltronViewModelFactory>> mWidgetViewModelFactories = new ArrayList<>();
    protected ArrayList<Pair<Integer, IBottomBarUltronViewModelFactory>> mBottomBarViewModelFactories = new ArrayList<>();
    protected ArrayList<Pair<Integer, IDescUltronViewModelFactory>> mDescViewModelFactorys = new ArrayList<>();
    protected ArrayList<Pair<Integer, IContainerUltronViewModelFactory>> mContainerViewModelFactorys = new ArrayList<>();

    /**
     * 1、component的fields中filter条件命中时直接返回null
     * 2、按优先级从高到低依次调用factory的make
     * @return 第一个非空的MainViewModel；如果没有factory构造出结果，则会返回null
     */
    private <E extends IUltronViewModelFactory<T>, T extends MainViewModel> T make(ArrayList<Pair<Integer, E>> factories, IDMComponent component, NodeBundle mRootModel) {
        if (component == null) {
            return null;
        }
        String filter;
        // The filter is read only when getFields() is non-null; the assignment inside the
        // condition keeps the string for isMeetCondition, and mRootModel is touched only after a
        // non-empty filter is found, so it must be non-null then.
        if(component.getFields() != null && !TextUtils.isEmpty(filter = component.getFields().getString("filter")) && ProtocolManager.isMeetCondition(CommonUtils.getApplication(), filter, mRootModel.getRootData())){
            return null;
        }
        // Highest priority first: given priorities 2, 5 and 10, the factory at 10 is tried, then
        // 5, then 2, stopping at the first non-null view model.
        for (int i = factories.size() - 1; i >= 0; i--) {
            T viewModel = factories.get(i).second.make(component, mRootModel);
            if (viewModel != null) {
                return viewModel;
            }
        }

        return null;
    }

    /**
     * Desc variant: no fields filter is consulted and factories are handed null as the root
     * bundle.
     */
    private DescViewModel make(ArrayList<Pair<Integer, IDescUltronViewModelFactory>> factories, IDMComponent component) {
        if (component == null) {
            return null;
        }

        for (int i = factories.size() - 1; i >= 0; i--) {
            DescViewModel viewModel = factories.get(i).second.make(component, null);
            if (viewModel != null) {
                return viewModel;
            }
        }

        return null;
    }

    @Override
    public void registerFactory(IUltronViewModelFactory factory, int priority) {
        // Order of the checks decides the list for a factory implementing more than one interface;
        // a factory matching none is dropped without notice.
        if(factory instanceof IMainUltronViewModelFactory){
            addFactory((IMainUltronViewModelFactory)factory, priority, mMainViewModelFactories);
        } else if(factory instanceof IBottomBarUltronViewModelFactory){
            addFactory((IBottomBarUltronViewModelFactory)factory, priority, mBottomBarViewModelFactories);
        } else if(factory instanceof IWidgetUltronViewModelFactory){
            addFactory((IWidgetUltronViewModelFactory)factory, priority, mWidgetViewModelFactories);
        } else if(factory instanceof IDescUltronViewModelFactory){
            addFactory((IDescUltronViewModelFactory)factory, priority, mDescViewModelFactorys);
        }else if(factory instanceof IContainerUltronViewModelFactory){
            addFactory((IContainerUltronViewModelFactory)factory, priority, mContainerViewModelFactorys);
        }
    }

    public MainViewModel makeMainViewModel(IDMComponent model, NodeBundle mRootModel){
        return make(mMainViewModelFactories, model, mRootModel);
    }

    /**
     * Bottom-bar factories return MainViewModel subtypes, so the filtered generic make handles
     * them too.
     */
    public MainViewModel makeBottomBarViewModel(IDMComponent model, NodeBundle mRootModel){
        return make(mBottomBarViewModelFactories, model, mRootModel);
    }

    /**
     * The generic bound forces WidgetViewModel to be a MainViewModel subtype, letting T resolve to
     * it here.
     */
    public WidgetViewModel makeWidgetViewModel(IDMComponent model, NodeBundle mRootModel){
        return make(mWidgetViewModelFactories, model, mRootModel);
    }

    public DescViewModel makeDescViewModel(IDMComponent model){
        return make(mDescViewModelFactorys, model);
    }

    /**
     * Container lookups loop directly over their list, skipping the fields filter and forwarding
     * the root bundle as given.
     */
    public DetailContainerViewModel makeContainerViewModel(IDMComponent component, NodeBundle mRootModel) {
        if (component == null) {
            return null;
        }
        for (int i = mContainerViewModelFactorys.size() - 1; i >= 0; i--) {
            DetailContainerViewModel viewModel = mContainerViewModelFactorys.get(i).second.make(component, mRootModel);
            if (viewModel != null) {
                return viewModel;
            }
        }
        return null;
    }

}
