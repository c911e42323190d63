/*
 * Supplies the container engine with the inner list view. newRecyclerView creates it, and
 * setRecyclerViewAttr applies nothing from the option.
 */
package com.taobao.trip.home.dinamicx.jim.dxlayout;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dxcontainer.DXContainerRecyclerViewOption;
import com.taobao.android.dxcontainer.IDXContainerRecyclerViewInterface;

/**
 * Builds the inner (guess-you-like) list of the home page: a HomeInnerRecyclerView with its
 * rounded top corners.
 */
public class HomeInnerRecyclerViewBuilder implements IDXContainerRecyclerViewInterface {

    @Override
    public RecyclerView newRecyclerView(Context context, DXContainerRecyclerViewOption option) {
        HomeInnerRecyclerView recyclerView = new HomeInnerRecyclerView(context);
        // With no item animator, changed items are redrawn in place without fade or move
        // animations.
        recyclerView.setItemAnimator(null);
        return recyclerView;
    }

    @Override
    public boolean setRecyclerViewAttr(RecyclerView recyclerView, DXContainerRecyclerViewOption option) {
        // Leaves the option's attributes unapplied and reports false.
        return false;
    }
}
