/*
 * Declares the base binding for a layout holding a container and a grid, keeping both as typed
 * fields that callers use after the subclass has located them.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;

public abstract class BusListTipsOtherDateRecommandLayoutBinding extends ViewDataBinding {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The two views are stored as passed, in this order.
     */
    protected BusListTipsOtherDateRecommandLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout recommendContainer
        , android.widget.GridView recommendGrid) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recommendContainer = recommendContainer;
        this.recommendGrid = recommendGrid;
    }
    @NonNull
    public final android.widget.LinearLayout recommendContainer;
    @NonNull
    public final android.widget.GridView recommendGrid;
}
