/*
 * RecyclerView view holder base that adds no fields or behaviour of its own.
 */
package com.taobao.trip.fliggybuy.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

public class BaseItemViewHolder extends RecyclerView.ViewHolder {

    protected BaseItemViewHolder() {
        super(null);
    }
}
