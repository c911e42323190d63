/*
 * A view holder that inflates a bare container layout and binds no data, using its root view as
 * the corner target.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;

public class ZenvelixBanner extends ZenvelixBuyBaseViewHolder2 {
    static {
        new IViewHolderCreator() {
            @Override
            public AbsViewHolder create(ViewEngine viewEngine) {
                return new ZenvelixBanner(viewEngine);
            }
        };
    }

    public ZenvelixBanner(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public View getCornerTarget() {
        // Corner styling applies to the whole inflated container.
        return mRootView;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the inflated view is not added to viewGroup here.
        return layoutInflater.inflate(R.layout.layout_zenvelix_buy_ll_container, viewGroup, false);
    }

    @Override
    protected void setRootView(View rootView) {
        // Only delegates; this holder keeps no child view references.
        super.setRootView(rootView);
    }

    @Override
    protected void fillViews() {
        // Nothing to bind.
    }
}
