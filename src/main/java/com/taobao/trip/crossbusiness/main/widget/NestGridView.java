package com.taobao.trip.crossbusiness.main.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid nested in a scrolling page; all its rows show at full height.
 */
public class NestGridView extends com.taobao.trip.train.widget.NestGridView {

    public NestGridView(Context context) {
        super(context);
    }

    public NestGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
