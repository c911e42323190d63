/*
 * An update listener that reads the animator's value as a Float pixel offset and chooses which
 * corner views of selectedTabView to show, following the first/middle/last rule that initTab and
 * selectTab apply by index. The animator must produce Float values, for example from
 * ValueAnimator.ofFloat, or the cast fails.
 */
package com.taobao.trip.ultronbusiness.orderdetail.widget.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

public class TabCornerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Offsets below 6 dp count as the first tab (left corner hidden, right shown); when key 1 is
     * supported the whole update goes to surgeon$dispatch instead.
     */
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
        } else if (((Float) animation.getAnimatedValue()).floatValue() < UIUtils.dip2px(6.0f)) {
            ((CrossCardSearchTabLayout) null).selectedTabView.findViewById(R.id.left_corner).setVisibility(View.INVISIBLE);
            ((CrossCardSearchTabLayout) null).selectedTabView.findViewById(R.id.right_corner).setVisibility(View.VISIBLE);
        } else {
            // The value is read again because the first read happened inside the condition above.
            float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
            int tabWidth = ((CrossCardSearchTabLayout) null).tabWidth;
            // Offsets past (tabCount - 1) * tabWidth - 24 dp count as the last tab: with tabWidth
            // 300, 3 tabs and 24 dp as 72 px, anything above 600 - 72 = 528 hides the right
            // corner, and anything in between shows both.
            if (floatValue > (((CrossCardSearchTabLayout) null).tabCount - 1) * tabWidth - UIUtils.dip2px(24.0f)) {
                ((CrossCardSearchTabLayout) null).selectedTabView.findViewById(R.id.left_corner).setVisibility(View.VISIBLE);
                ((CrossCardSearchTabLayout) null).selectedTabView.findViewById(R.id.right_corner).setVisibility(View.INVISIBLE);
            } else {
                ((CrossCardSearchTabLayout) null).selectedTabView.findViewById(R.id.left_corner).setVisibility(View.VISIBLE);
                ((CrossCardSearchTabLayout) null).selectedTabView.findViewById(R.id.right_corner).setVisibility(View.VISIBLE);
            }
        }
    }
}
