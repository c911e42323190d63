/*
 * A ScrollView whose height is capped by a maxHeight attribute or setter. Whenever maxHeight is
 * positive, onMeasure replaces the parent's height spec with an AT_MOST spec of maxHeight. Content
 * shorter than the cap wraps, and taller content scrolls inside it.
 */
package com.zenvelix.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

public class ZenvelixMaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public ZenvelixMaxHeightScrollView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixMaxHeightScrollView);
        try {
            // A missing attribute yields 0, meaning no cap; the typed array is recycled even if
            // reading fails.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.ZenvelixMaxHeightScrollView_maxHeight, 0);
        } catch (Exception e) {
            UniApi.c().e("zenvelixMaxHeightScrollView", e.toString());
        } finally {
            typedArray.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Example: with maxHeight 300 px, 800 px of content measures at 300 and scrolls, while
            // 120 px of content measures 120. In this case the parent's own height spec is
            // ignored.
            if (maxHeight > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
            UniApi.c().e("zenvelixMaxHeightScrollView", e.toString());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Takes effect at the next measure pass; zero or a negative value removes the cap.
        this.maxHeight = maxHeight;
    }

    public ZenvelixMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public ZenvelixMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }
}
