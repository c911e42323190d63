/*
 * Creates and binds RecyclerView rows shown by a RateTipsWidget. getInstance builds the widget,
 * gives it layout params that fill the list's width and wrap its height, and wraps it in a holder
 * that keeps the widget as mWidget. bindData calls the base binding, then passes the same position
 * and model to the widget.
 */
package com.taobao.trip.commonbusiness.commonrate.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.widget.BaseRateWidget;
import com.taobao.trip.commonbusiness.commonrate.widget.RateTipsWidget;

public class RateTipsViewHolder extends BaseCommonRateViewHolder {
    private static transient ISurgeon $surgeonFlag;
    private Context mContext;

    private BaseRateWidget mWidget;

    private RateTipsViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        // The cast only works because getInstance passes a widget; another View type would throw
        // ClassCastException.
        mWidget = (BaseRateWidget)itemView;
    }

    public static BaseCommonRateViewHolder getInstance(ViewGroup viewGroup, Context context) {
        // With key "1" supported, the dispatched call's result is returned and no widget is built.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (BaseCommonRateViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{viewGroup, context});
        }
        RateTipsWidget view = new RateTipsWidget(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new RateTipsViewHolder(view, context);
    }


    @Override
    public void bindData(int position, BaseRateWidgetModel model) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // With key "2" supported, dispatch takes this holder, position and model, and the rest
            // of the method is skipped.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, position, model});
            return;
        }
        super.bindData(position, model);
        // Binding reaches the widget only after the base class has bound the same position and
        // model.
        if (mWidget != null) {
            mWidget.bindData(position, model);
        }
    }
}
