package com.taobao.trip.home.dinamicx.jim.dxlayout;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dxcontainer.DXContainerRecyclerViewOption;
import com.taobao.android.dxcontainer.IDXContainerRecyclerViewInterface;
import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * Builds the home page's main list: no item animations (items are replaced in place on refresh)
 * and no over-scroll glow under the pull-down header.
 */
public class HomeRootRecyclerViewBuilder implements IDXContainerRecyclerViewInterface {

    @Override
    public RecyclerView newRecyclerView(Context context, DXContainerRecyclerViewOption option) {
        TRecyclerView recyclerView = new TRecyclerView(context);
        recyclerView.setItemAnimator(null);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    public boolean setRecyclerViewAttr(RecyclerView recyclerView, DXContainerRecyclerViewOption option) {
        return false;
    }
}
