/*
 * A package-private factory that the view engine calls for holders; each create call returns a new
 * CashierBundleLineViewHolder.
 */
package com.alibaba.android.widget;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;

final class CashierBundleLineViewHolderCreator implements IViewHolderCreator {
    @Override
    public AbsViewHolder create(ViewEngine engine) {
        return new CashierBundleLineViewHolder(engine);
    }
}
