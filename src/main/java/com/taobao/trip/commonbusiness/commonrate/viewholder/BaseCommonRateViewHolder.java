package com.taobao.trip.commonbusiness.commonrate.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.commonrate.interfaces.OnCellMessageCallback;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;

/**
 * Holds the widget of one row of the rate list and binds the row's model to it.
 */
public abstract class BaseCommonRateViewHolder extends RecyclerView.ViewHolder {

    /** Where the row's widget sends its messages; the list sets it before binding. */
    public OnCellMessageCallback cellMsgCallback;

    public BaseCommonRateViewHolder(View itemView) {
        super(itemView);
    }

    /** Binds the row's model; each holder extends this and hands the model to its widget. */
    public void bindData(int position, BaseRateWidgetModel model) {
    }
}
