/*
 * Subclasses lay out one tab in itemView; bindTab gets the tab's name and whether it is the
 * selected tab.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A tab of the POI multi-tab bar.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindTab(String tabName, boolean selected);
}
