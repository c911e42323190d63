/*
 * Declares the base binding for a sort and filter bar, whose constructor takes twelve views in a
 * fixed order and passes the component, root and field count to ViewDataBinding.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;

public abstract class BusListSortFilterBarBinding extends ViewDataBinding {
    private static transient ISurgeon $surgeonFlag;

    /**
     * BusListSortFilterBarBindingImpl supplies the twelve views in exactly this parameter order,
     * picking each one by its index in the bindings array.
     */
    protected BusListSortFilterBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView busTypeSelector
        , android.widget.ImageView departTimeSelector
        , com.taobao.trip.commonui.widget.IconFontTextView filterTrainIcon
        , com.taobao.trip.commonui.widget.IconFontTextView filterTrainSeatIcon
        , com.taobao.trip.commonui.widget.IconFontTextView sortTimeIcon
        , android.widget.LinearLayout departTimeLayout
        , android.widget.LinearLayout filterBusTypeLayout
        , android.widget.LinearLayout sortTimeLayout
        , android.widget.ImageView sortTimeSelector
        , android.widget.TextView filterBusTypeText
        , android.widget.TextView filterTimeText
        , android.widget.TextView sortTimeText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
