package com.taobao.trip.hotel.invoice;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.trip.train.widget.NestGridView;

/**
 * A grid that shows all its rows at full height inside the scrolling invoice page.
 */
public class FixedGridView extends NestGridView {

    public FixedGridView(Context context) {
        super(context);
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
