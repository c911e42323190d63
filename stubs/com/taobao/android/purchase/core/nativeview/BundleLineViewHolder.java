// Stand-in for the purchase page SDK (com.taobao.android.purchase.core.nativeview): the line between bundles of the purchase page; a plain full-width view that binds no data.
package com.taobao.android.purchase.core.nativeview;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BundleLineViewHolder extends AbsViewHolder {
    public static final IViewHolderCreator CREATOR = BundleLineViewHolder::new;

    public BundleLineViewHolder(ViewEngine engine) {
        super(engine);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void onBindData(IDMComponent component) {
    }
}
