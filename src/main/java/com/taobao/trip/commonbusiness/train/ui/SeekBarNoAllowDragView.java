package com.taobao.trip.commonbusiness.train.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar that only shows progress: the code sets it, a touch cannot drag it.
 */
public class SeekBarNoAllowDragView extends SeekBar {

    public SeekBarNoAllowDragView(Context context) {
        super(context);
    }

    public SeekBarNoAllowDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarNoAllowDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
