/*
 * Caps a FrameLayout's measured height by rewriting the height spec before FrameLayout measures.
 * When maxHeight is 0 or less, the spec passes through unchanged.
 */
package com.zenvelix.commonui.singlechoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout that grows with its content up to maxHeight pixels; 0 or less means no limit.
 */
public class MaxHeightView extends FrameLayout {
    private int maxHeight;

    public MaxHeightView(Context context) {
        super(context);
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap apply on the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            // The cap becomes AT_MOST, so even an EXACTLY spec lets the view shrink to its
            // content. For example, EXACTLY 800 with maxHeight 500 becomes AT_MOST 500, and
            // UNSPECIFIED becomes AT_MOST maxHeight.
            int limit = mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
