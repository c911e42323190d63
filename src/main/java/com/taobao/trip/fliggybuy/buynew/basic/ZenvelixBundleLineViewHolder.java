/*
 * Supplies a view holder for a plain divider line: it inflates a fixed layout at full width and a
 * fixed small height, and ignores the component's data entirely. The static CREATOR is the factory
 * that hands new instances to the view engine.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.ultron.common.model.IDMComponent;

public class ZenvelixBundleLineViewHolder extends AbsViewHolder {

    /**
     * Factory handed to the engine, which builds one holder per call from the given ViewEngine.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {

            return new ZenvelixBundleLineViewHolder(viewEngine);
        }
    };

    public ZenvelixBundleLineViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup viewGroup) {
        // Inflates with attachToRoot false, so the parent is used only for context and the engine
        // attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zenvelix_bundle_line_layout, viewGroup, false);
        // Replaces the inflated layout params with full width and a height of 9 ap units converted
        // to pixels, so the layout file's own height is not used.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DXScreenTool.ap2px(viewGroup.getContext(), 9)));
        return view;
    }

    /**
     * Nothing to bind; the line looks the same for every component.
     */
    @Override
    protected void onBindData(@NonNull IDMComponent idmComponent) {
    }
}
