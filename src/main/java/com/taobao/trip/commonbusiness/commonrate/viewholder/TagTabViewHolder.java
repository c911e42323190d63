/*
 * Wraps a TagTabWidget in a RecyclerView row holder. getInstance builds and sizes the widget in
 * code, and the private constructor keeps it as mWidget. Unlike a plain forward, bindData gives
 * the widget the inherited cellMsgCallback before passing it the position and model, after the
 * base class has bound.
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
import com.taobao.trip.commonbusiness.commonrate.widget.TagTabWidget;

public class TagTabViewHolder extends BaseCommonRateViewHolder {
    private static transient ISurgeon $surgeonFlag;
    private Context mContext;

    private BaseRateWidget mWidget;

    private TagTabViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        // Keeps the item view typed as a BaseRateWidget for the setCallback and bindData calls; a
        // View of another type throws ClassCastException.
        mWidget = (BaseRateWidget)itemView;
    }

    public static BaseCommonRateViewHolder getInstance(ViewGroup viewGroup, Context context) {
        // If key "1" is supported, surgeon$dispatch supplies the holder and no widget is created
        // here.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (BaseCommonRateViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{viewGroup, context});
        }
        TagTabWidget view = new TagTabWidget(context);
        // Full list width and content height; set here because a widget built in code has no
        // layout params of its own.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new TagTabViewHolder(view, context);
    }


    @Override
    public void bindData(int position, BaseRateWidgetModel model) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, position, model});
            return;
        }
        super.bindData(position, model);
        if (mWidget != null) {
            // The callback is set on each bind, before the widget's bindData, so the widget holds
            // the current cellMsgCallback while it binds.
            mWidget.setCallback(cellMsgCallback);
            mWidget.bindData(position, model);
        }
    }
}
