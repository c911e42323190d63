package com.taobao.trip.crossbusiness.buslist.bottomfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The third column of the bus list's sort and filter window, a list of tagged options.
 */
public class FliterViewWithTag extends LinearLayout {

    public FliterViewWithTag(Context context) {
        super(context);
    }

    public FliterViewWithTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
