package com.zenvelix.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The navigation bar's badge view, as the common UI names it.
 */
public class ZenvelixBadgeView extends mivevan.android.navbar.widget.ZenvelixBadgeView {

    public ZenvelixBadgeView(Context context) {
        super(context);
    }

    public ZenvelixBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenvelixBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
