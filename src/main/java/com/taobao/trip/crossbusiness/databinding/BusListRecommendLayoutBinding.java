/*
 * Declares the base binding for a layout that holds a grid and a text view, giving callers typed
 * access to both views once the subclass has located them.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * 查询无结果
 *
 */
public abstract class BusListRecommendLayoutBinding extends ViewDataBinding {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The parameter order is fixed: BusListRecommendLayoutBindingImpl passes its views in exactly
     * this order by bindings index.
     */
    protected BusListRecommendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.taobao.trip.crossbusiness.main.widget.NestGridView recommendGridView
         , android.widget.ImageView image
         , android.widget.TextView noResultText
        , android.widget.TextView moreRecommendTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recommendGridView = recommendGridView;
        this.noResultText = noResultText;
    }
    @NonNull
    public final com.taobao.trip.crossbusiness.main.widget.NestGridView recommendGridView;
    @NonNull
    public final android.widget.TextView noResultText;
}
