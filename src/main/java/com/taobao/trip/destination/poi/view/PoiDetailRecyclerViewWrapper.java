/*
 * A RecyclerView subclass that adds only the context and the context-plus-attributes constructors,
 * the latter being the one layout inflation uses; otherwise it behaves as a plain RecyclerView.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the poi detail page.
 */
public class PoiDetailRecyclerViewWrapper extends RecyclerView {

    public PoiDetailRecyclerViewWrapper(Context context) {
        super(context);
    }

    public PoiDetailRecyclerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
