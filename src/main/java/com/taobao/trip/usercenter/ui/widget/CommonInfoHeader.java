package com.taobao.trip.usercenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header of the passenger and invoice lists: its actions side by side, sharing the width.
 */
public class CommonInfoHeader extends LinearLayout {

    public CommonInfoHeader(Context context) {
        this(context, null);
    }

    public CommonInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(CommonInfoHeaderItem[] items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (CommonInfoHeaderItem item : items) {
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(item, lp);
        }
    }
}
