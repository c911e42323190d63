/*
 * A view holder for the view engine that shows a fixed line layout inflated from
 * cashier_bundle_line_layout. The layout does not depend on the component's data.
 */
package com.alibaba.android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;

public class CashierBundleLineViewHolder extends AbsViewHolder {
    public CashierBundleLineViewHolder(ViewEngine engine) {
        super(engine);
    }

    /**
     * Nothing is bound, so every component rendered by this holder looks the same.
     */
    @Override
    protected void onBindData(@NonNull IDMComponent data) {

    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        // attachToRoot is false, so the view engine attaches the row to its parent itself.
        return LayoutInflater.from(mEngine.getContext()).inflate(R.layout.cashier_bundle_line_layout, parent, false);
    }
}
