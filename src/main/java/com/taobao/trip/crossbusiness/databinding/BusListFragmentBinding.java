/*
 * Base of the generated binding for the bus list page: the constructor takes the page's bound
 * views, including the included tips layout as its own binding, and keeps each in a final field.
 * The two bindable fields hold the search view model and the bottom filter's view model, whose
 * setters the generated subclass implements. The page reaches its list, error view,
 * recommendations and filter bar through these fields rather than by view lookup.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.commonui.refreshview.RefreshViewLayout;
import com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomFilterBarView;
import com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel;
import com.taobao.trip.crossbusiness.buslist.ui.BusListRecommendView;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;
import com.taobao.trip.crossbusiness.main.widget.BusNetErrorView;

/**
 * Base class of the bus list page's binding (layout bus_list_fragment): its bound views, the
 * included tips layout and the two view models.
 */
public abstract class BusListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final BusListBottomFilterBarView bottomFilterBar;
    @NonNull
    public final BusNetErrorView busListErrorView;
    @NonNull
    public final RefreshViewLayout busListListview;
    @NonNull
    public final BusListRecommendView recommendView;
    @NonNull
    public final RelativeLayout rlListContentsContainer;
    @NonNull
    public final ScrollView svRecommend;
    /**
     * A nested binding rather than a view, so the included layout's own variables are set through
     * this object.
     */
    @NonNull
    public final BusListTipsOtherDateRecommandLayoutBinding tipsLayout;

    /**
     * The search model; BusListItemAdapter.setViewModel is the adapter that hands it to the
     * recommendation view.
     */
    @Bindable
    protected BusListSearchViewModel mVm;
    /**
     * The filter model; BusFilterBindAdapter.setViewModel is the adapter that gives it to
     * BusListBottomFilterBarView.
     */
    @Bindable
    protected BusListBottomViewModel mFilterVm;

    protected BusListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BusListBottomFilterBarView bottomFilterBar, BusNetErrorView busListErrorView,
            RefreshViewLayout busListListview, BusListRecommendView recommendView,
            RelativeLayout rlListContentsContainer, ScrollView svRecommend,
            BusListTipsOtherDateRecommandLayoutBinding tipsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomFilterBar = bottomFilterBar;
        this.busListErrorView = busListErrorView;
        this.busListListview = busListListview;
        this.recommendView = recommendView;
        this.rlListContentsContainer = rlListContentsContainer;
        this.svRecommend = svRecommend;
        this.tipsLayout = tipsLayout;
    }

    public abstract void setVm(@Nullable BusListSearchViewModel vm);

    public abstract void setFilterVm(@Nullable BusListBottomViewModel filterVm);
}
