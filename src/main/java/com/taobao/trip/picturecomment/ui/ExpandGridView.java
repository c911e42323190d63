package com.taobao.trip.picturecomment.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.trip.train.widget.NestGridView;

/**
 * A photo grid that shows all its rows at full height inside a scrolling comment row.
 */
public class ExpandGridView extends NestGridView {

    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
