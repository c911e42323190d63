/*
 * view and adjuster are package-private and must be set before a tap arrives; selection is flipped
 * first so animateThumb gets the new state.
 */
package com.taobao.trip.fliggybuy.basic.widget.custom_adjusters;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.coorchice.library.SuperTextView;

// 单击时切换选中状态并播放滑块动画
public class SwitchTapListener extends GestureDetector.SimpleOnGestureListener {
    SuperTextView view;
    SwitchAdjuster adjuster;

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        view.setSelected(!view.isSelected());
        SwitchAdjuster.animateThumb(adjuster, view, view.isSelected());
        return true;
    }
}
