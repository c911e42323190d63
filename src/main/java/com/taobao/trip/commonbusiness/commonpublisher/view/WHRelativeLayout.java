/*
 * Makes a rounded-corner RelativeLayout lay out its children in a square whose side is the width
 * it is given.
 */
package com.taobao.trip.commonbusiness.commonpublisher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.roundlayout.RoundCornerRelativeLayout;

public class WHRelativeLayout extends RoundCornerRelativeLayout {
    private static transient ISurgeon $surgeonFlag;

    public WHRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        // getDefaultSize with fallback 0 returns the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED, so an unconstrained width yields a 0 × 0 square.
        int defaultSize = getDefaultSize(0, widthMeasureSpec);
        int defaultSize2 = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(defaultSize, defaultSize2);
        // The width just measured becomes the side of the square spec.
        int measuredWidth = getMeasuredWidth();
        getMeasuredHeight();
        // Passing the width spec for both axes makes children
        // lay out in a width × width square, ignoring the incoming height spec.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }

    public WHRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WHRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
