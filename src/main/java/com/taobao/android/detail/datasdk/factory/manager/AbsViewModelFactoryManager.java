/*
 * Sorts registered view-model factories into five lists by the interface they implement, then
 * builds a view model for a ComponentModel by asking that list's factories from highest priority
 * down and returning the first non-null result. Main, bottom-bar and widget requests share one
 * generic path that first checks the component's filter against the root data and returns null
 * when it matches. Desc and container requests skip that filter check, and the desc path passes a
 * null root bundle to its factories. Factories must be registered before the make methods can
 * return anything but null.
 */
package com.taobao.android.detail.datasdk.factory.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.taobao.android.detail.datasdk.engine.structure.ProtocolManager;
import com.taobao.android.detail.datasdk.factory.base.IBottomBarViewModelFactory;
import com.taobao.android.detail.datasdk.factory.base.IContainerViewModelFactory;
import com.taobao.android.detail.datasdk.factory.base.IDescViewModelFactory;
import com.taobao.android.detail.datasdk.factory.base.IMainViewModelFactory;
import com.taobao.android.detail.datasdk.factory.base.IViewModelFactory;
import com.taobao.android.detail.datasdk.factory.base.IWidgetViewModelFactory;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.desc.DescViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.widget.WidgetViewModel;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;

import java.util.ArrayList;

public abstract class AbsViewModelFactoryManager extends AbsFactoryManager<IViewModelFactory>{

    /**
     * Each list is kept ascending by priority by addFactory, so index size() - 1 holds the
     * highest-priority factory.
     */
    protected ArrayList<Pair<Integer, IMainViewModelFactory>> mMainViewModelFactories = new ArrayList<>();
    protected ArrayList<Pair<Integer, IWidgetViewModelFactory>> mWidgetViewModelFactories = new ArrayList<>();
    protected ArrayList<Pair<Integer, IBottomBarViewModelFactory>> mBottomBarViewModelFactories = new ArrayList<>();
    protected ArrayList<Pair<Integer, IDescViewModelFactory>> mDescViewModelFactorys = new ArrayList<>();
    protected ArrayList<Pair<Integer, IContainerViewModelFactory>> mContainerViewModelFactorys = new ArrayList<>();

    /**
     * 1、component的filter条件命中时直接返回null
     * 2、按优先级从高到低依次调用factory的make
     * @return 第一个非空的MainViewModel；如果没有factory构造出结果，则会返回null
     */
    private <E extends IViewModelFactory<T>, T extends MainViewModel> T make(ArrayList<Pair<Integer, E>> factories, ComponentModel component, NodeBundle mRootModel) {
        if (component == null) {
            return null;
        }
        // mRootModel is dereferenced only when the component has a non-empty filter, so it must be
        // non-null in that case; a met condition suppresses the component without asking any
        // factory.
        if(!TextUtils.isEmpty(component.filter) && ProtocolManager.isMeetCondition(CommonUtils.getApplication(), component.filter, mRootModel.getRootData())){
            return null;
        }
        // Walks from the end: with factories at priorities 3 and 8, the priority-8 one is asked
        // first and the priority-3 one only if that returned null.
        for (int i = factories.size() - 1; i >= 0; i--) {
            T viewModel = factories.get(i).second.make(component, mRootModel);
            if (viewModel != null) {
                return viewModel;
            }
        }

        return null;
    }

    /**
     * Unlike the generic make, no filter check is done and factories receive null instead of a
     * root bundle.
     */
    private DescViewModel make(ArrayList<Pair<Integer, IDescViewModelFactory>> factories, ComponentModel component) {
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
    public void registerFactory(IViewModelFactory factory, int priority) {
        // The instanceof checks run in this order, so a factory implementing several interfaces is
        // stored only in the first matching list; one implementing none of them is silently
        // ignored.
        if(factory instanceof IMainViewModelFactory){
            addFactory((IMainViewModelFactory)factory, priority, mMainViewModelFactories);
        } else if(factory instanceof IBottomBarViewModelFactory){
            addFactory((IBottomBarViewModelFactory)factory, priority, mBottomBarViewModelFactories);
        } else if(factory instanceof IWidgetViewModelFactory){
            addFactory((IWidgetViewModelFactory)factory, priority, mWidgetViewModelFactories);
        } else if(factory instanceof IDescViewModelFactory){
            addFactory((IDescViewModelFactory)factory, priority, mDescViewModelFactorys);
        }else if(factory instanceof IContainerViewModelFactory){
            addFactory((IContainerViewModelFactory)factory, priority, mContainerViewModelFactorys);
        }
    }

    public MainViewModel makeMainViewModel(ComponentModel model, NodeBundle mRootModel){
        return make(mMainViewModelFactories, model, mRootModel);
    }

    /**
     * Bottom-bar factories produce MainViewModel subtypes, so they share the filtered generic make
     * with main factories.
     */
    public MainViewModel makeBottomBarViewModel(ComponentModel model, NodeBundle mRootModel){
        return make(mBottomBarViewModelFactories, model, mRootModel);
    }

    /**
     * T is inferred as WidgetViewModel, which the generic make's bound requires to be a
     * MainViewModel subtype.
     */
    public WidgetViewModel makeWidgetViewModel(ComponentModel model, NodeBundle mRootModel){
        return make(mWidgetViewModelFactories, model, mRootModel);
    }

    public DescViewModel makeDescViewModel(ComponentModel model){
        return make(mDescViewModelFactorys, model);
    }

    /**
     * Own loop without any filter check; the root bundle is passed through unchanged to each
     * container factory, highest priority first.
     */
    public DetailContainerViewModel makeContainerViewModel(ComponentModel component, NodeBundle mRootModel) {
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

    private static class InstanceHolder {
        private static AbsViewModelFactoryManager INSTANCE;
    }

}
