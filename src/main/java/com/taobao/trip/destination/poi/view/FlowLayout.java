/*
 * Arranges child views left to right and starts a new row when the next one would pass the
 * available width. onMeasure measures each child and adds up row heights to size the container.
 * onLayout then regroups the visible children into the rows and rowHeights lists, which it clears
 * and refills on every pass, and places them row by row. Both passes count margins, so children
 * need MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends LinearLayout
{
    /**
     * Children of each row from the latest layout pass, kept in child order; only read later in
     * that same pass.
     */
    private List<List<View>> rows = new ArrayList<>();

    /**
     * Height of the row at the same index in rows: its tallest child plus that child's vertical
     * margins.
     */
    private List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Lets LinearLayout record a measured size first; the setMeasuredDimension call at the end
        // replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();

        // Available width used as the wrap limit: a row wraps when its margin-inclusive child
        // widths would exceed it.
        int withModes = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        UniApi.getLogger().d("FlowLayout", withModes + "," + heightSize);

        int finalW = 0;
        int finalH = 0;

        //Width of current line
        int currentLineWidth = 0;
        //Height of current line
        int currentLineMaxHeight = 0;

        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);

            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            // The cast holds for children whose params come from this class's
            // generateLayoutParams, which return LinearLayout.LayoutParams, a MarginLayoutParams
            // subclass.
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();

            int childWidth = childView.getMeasuredWidth() + layoutParams.leftMargin
                    + layoutParams.rightMargin;
            int childHeight = childView.getMeasuredHeight() + layoutParams.topMargin
                    + layoutParams.bottomMargin;
            // A GONE child still joins the current row but with zero size, so it never forces a
            // wrap or adds height.
            if (childView.getVisibility() == View.GONE)
            {
                childWidth = 0;
                childHeight = 0;
            }

            // Starts a new row: the finished row's width and height go into the totals, and this
            // child opens the next row. A child wider than the limit on an empty row lands here
            // too and adds the empty row's zero height. Example with limit 300 and children
            // 120x40, 120x50, 120x30: the first two fit (240), the third would reach 360, so
            // finalW becomes 240, finalH becomes 50, and the new row is 120 wide and 30 tall.
            if(currentLineWidth + childWidth > withModes)
            {
                finalW = Math.max(finalW, Math.max(currentLineWidth, childWidth));
                currentLineWidth = childWidth;

                finalH += currentLineMaxHeight;
                currentLineMaxHeight = childHeight;
            } else //Width of current line plus childView to flow to one line
            {
                currentLineWidth += childWidth;
                currentLineMaxHeight = Math.max(currentLineMaxHeight, childHeight);
            }

            // The last row is never closed by a wrap, so it is added here; in the example finalW
            // stays 240 and finalH becomes 80. With no children the loop never runs and both
            // totals stay 0.
            if(i == childCount - 1)//Handle last ChildView
            {
                finalW = Math.max(currentLineWidth, finalW);
                finalH += currentLineMaxHeight;
            }
        }

        // EXACTLY takes the parent's size as given; any other mode uses the wrapped content size,
        // with no padding added.
        setMeasuredDimension(
                (widthMode == MeasureSpec.EXACTLY) ? withModes : finalW,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : finalH
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        rows.clear();
        rowHeights.clear();

        // Wraps against the width the parent assigned in layout, which can differ from the width
        // spec seen in onMeasure.
        int width = getWidth();

        int lineWidth = 0;

        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();

        int lineHeight = 0;

        for (int i = 0; i < cCount; i++)
        {

            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
            {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Wraps before adding a child that would overflow. If this is the first child of the
            // row, an empty row of height 0 is stored and takes no vertical space.
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width)
            {
                rowHeights.add(lineHeight);
                rows.add(lineViews);
                lineWidth = 0;
                lineViews = new ArrayList<>();
                lineHeight = 0;
            }
            /**
             * Hold this line of views
             */
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }

        // The final row is stored after the loop, so rows always has at least one entry, even when
        // no child is visible.
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        int left = 0;
        int top = 0;

        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++)
        {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);
            UniApi.getLogger().d("FlowLayout", "第" + i + "行 ：" + lineViews.size() + " , " + lineViews);
            UniApi.getLogger().d("FlowLayout", "第" + i + "行， ：" + lineHeight);

            int cCount2 = lineViews.size();

            // Each row starts at the left edge and at the running top, which grows by each earlier
            // row's height.
            left = 0;

            for (int j = 0; j < cCount2; j++)
            {
                View child = lineViews.get(j);
                // GONE children are not put in any row above and take no horizontal space here.
                if (child.getVisibility() == View.GONE)
                {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // Each child is inset by its own margins within its slot; rows align to the top,
                // so shorter children leave space below them.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                UniApi.getLogger().d("FlowLayout", child + " , left = " + lc + " , top = " + t + " , right =" + rc + " , bottom = " + bc);
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            top += lineHeight;
        }

    }

    /**
     * These overrides make children's params LinearLayout.LayoutParams so the MarginLayoutParams
     * casts in both passes succeed.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        return new LayoutParams(p);
    }

    /**
     * Children added without params fill the parent in both directions.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
