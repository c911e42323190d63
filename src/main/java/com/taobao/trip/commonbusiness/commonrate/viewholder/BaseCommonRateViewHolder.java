package com.taobao.trip.commonbusiness.commonrate.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;

/**
 * Holds the widget of one row of the rate list and binds the row's model to it.
 */
public abstract class BaseCommonRateViewHolder extends RecyclerView.ViewHolder {

    public BaseCommonRateViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(int position, BaseRateWidgetModel model);
}
