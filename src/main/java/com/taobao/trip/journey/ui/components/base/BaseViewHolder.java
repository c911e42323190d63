package com.taobao.trip.journey.ui.components.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one kind of journey card; made by reflection through its (View) constructor.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected RecyclerView.Adapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /** dayNum: the card's place among the day's cards (notes and untyped cards not counted). */
    public abstract void onBindViewHolder(int position, BaseHolderData data, int dayNum);
}
