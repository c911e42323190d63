/*
 * Adds no behaviour to the material TabLayout; its three constructors pass straight through, so
 * the bar can be made in code or inflated from layout XML, with or without a style attribute.
 */
package com.taobao.trip.fliggybuy.biz.bus.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab bar of the bus order page's bottom pop-ups.
 */
public class BusTabLayout extends TabLayout {

    public BusTabLayout(Context context) {
        super(context);
    }

    public BusTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
