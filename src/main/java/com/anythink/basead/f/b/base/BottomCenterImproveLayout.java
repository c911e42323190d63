/*
 * Sizes the ImproveLayout it creates for a NativeOfferView to wrap its content. When the outer
 * view has a bottom view, it also pins the layout to the bottom centre with zero margins.
 */
package com.anythink.basead.f.b.base;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.basead.ui.improveclick.ImproveLayout;
import com.anythink.basead.ui.improveclick.callback.ImproveClickCallback;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.BaseAdInfo;

class BottomCenterImproveLayout extends ImproveLayout {
    final NativeOfferView outer;

    BottomCenterImproveLayout(NativeOfferView outer, ViewGroup contentView, BaseAdInfo offer, AdCacheInfo requestConfig, int mode, ImproveClickCallback improveClickCallback) {
        super(contentView, offer, requestConfig, mode, improveClickCallback);
        this.outer = outer;
    }

    @Override
    public ViewGroup.LayoutParams buildLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a bottom view the params keep FrameLayout's default gravity and margins. Only
        // the presence of bottomView switches to bottom-centre placement.
        if (this.outer.bottomView != null) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.setMargins(0, 0, 0, 0);
        }
        return layoutParams;
    }
}
