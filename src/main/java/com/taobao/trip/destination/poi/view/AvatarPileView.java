/*
 * Measures and places the visible children in a single top-aligned row and skips GONE ones.
 * Measuring and layout apply the same overlap rule: each child after the first is pulled left by a
 * third of its own measured width. The height is the tallest child plus the vertical padding.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays avatars out in one row, each overlapping the one before by a third of its width; later
 * avatars are drawn on top.
 */
public class AvatarPileView extends ViewGroup {

    public AvatarPileView(Context context) {
        super(context);
    }

    public AvatarPileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild hands each child the parent's specs less this view's padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // With three visible 90px avatars starting at child 0, the width is 90 + (90 - 30) +
            // (90 - 30) = 210, plus horizontal padding.
            width += i == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() - overlap(child);
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize lets an EXACTLY parent spec replace the summed size and an AT_MOST spec cap
        // it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!first) {
                // The overlap uses this child's own width, not the previous child's; for
                // equal-sized avatars the two are the same.
                left -= overlap(child);
            }
            // Every child is top-aligned at the top padding; shorter children are not centred.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
            first = false;
        }
    }

    private static int overlap(View child) {
        // Integer division: a 100px child overlaps by 33px.
        return child.getMeasuredWidth() / 3;
    }
}
