package com.taobao.trip.commonbusiness.commonmap.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the map's POI list; each style binds the POI bean to its own views.
 */
public abstract class BasePoiListViewHolder extends RecyclerView.ViewHolder {

    /** The row's view, the same as itemView. */
    protected final View rootView;

    public BasePoiListViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
