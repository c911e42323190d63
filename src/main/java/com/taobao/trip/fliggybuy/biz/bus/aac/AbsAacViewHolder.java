/*
 * Declares what an implementer supplies: a layout resource id, a view-model Class and a bindView
 * step.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac;

public interface AbsAacViewHolder {

    Class getViewModelClass();

    void bindView();

    int getLayoutId();
}
