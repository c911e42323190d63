package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.trip.train.widget.NestGridView;

/**
 * A gallery grid that does not scroll itself; all its rows show at full height inside the list row.
 */
public class NoScrollGridView extends NestGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
