package com.zenvelix.commonui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** A thin shadow under a bar: a gradient from a light grey to transparent, top to bottom. */
public class ZenvelixBarShadowView extends View {

    public ZenvelixBarShadowView(Context context) {
        super(context);
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x1A000000, 0x00000000}));
    }
}
