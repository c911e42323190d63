package com.taobao.trip.journey.ui.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/*
 * Resizes the popup to the visible window height, e.g. when the soft keyboard changes it.
 */
public class JourneyNewAddPlanControl$5 implements ViewTreeObserver.OnGlobalLayoutListener {
    final JourneyNewAddPlanControl owner;

    JourneyNewAddPlanControl$5(JourneyNewAddPlanControl control) {
        owner = control;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        owner.popupView.getWindowVisibleDisplayFrame(r);
        int bottom = r.bottom;
        // The height changes only when the visible bottom moves, because requestLayout causes
        // another global layout. For example, if the keyboard moves the bottom from 2340 to 1500,
        // the popup height becomes 1500.
        if (bottom != owner.lastVisibleBottom) {
            owner.popupView.getLayoutParams().height = bottom;
            owner.popupView.requestLayout();

            owner.lastVisibleBottom = bottom;
        }
    }
}
