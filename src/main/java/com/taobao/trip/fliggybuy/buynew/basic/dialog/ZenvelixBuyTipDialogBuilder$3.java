package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.ui.ScrollViewExtend;

/**
 * Enables the button once the message reaches the bottom. It never disables it again.
 */
public class ZenvelixBuyTipDialogBuilder$3 implements ScrollViewExtend.ScrollViewListener {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixBuyTipDialogBuilder builder;

    ZenvelixBuyTipDialogBuilder$3(ZenvelixBuyTipDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldX, int oldY) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, scrollView, x, y, oldX, oldY});
            return;
        }
        View view = scrollView.getChildAt(0);
        if (view != null) {
            int scrollViewMeasuredHeight = view.getMeasuredHeight();
            int scrollY = scrollView.getScrollY();
            // Scrolled to the bottom of the content
            if (scrollViewMeasuredHeight == scrollView.getHeight() + scrollY) {
                builder.styleOkButton(true);
            }
        }
    }
}
