/*
 * A flow layout fed by a BaseTagAdapter. setAdapter registers dataObserver, and every data change
 * runs rebuild, which asks the adapter for one view per item and reuses children where it can.
 * onMeasure walks the visible children left to right, wrapping when the next one would overflow.
 * It records the lines all tags need and the tallest child as the line height, then sizes the view
 * to at most maxLine lines. onLayout repeats the same wrapping, places children on shown lines and
 * collapses the rest to an empty rect.
 */
package com.zenvelix.commonui.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the adapter's tags left to right, wrapping into lines. With a max line count set,
 * the lines past it are folded away: isFolded tells, and getShouldLineNum gives the lines all
 * tags need.
 */
public class FilggyAutoTagView extends ViewGroup {

    private BaseTagAdapter<?> adapter;
    /**
     * -1 means no limit; lineShown and isFolded treat any value of 0 or less the same way.
     */
    private int maxLine = -1;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * shouldLineNum and lineHeight are written by onMeasure and read by onLayout and the getters,
     * so they hold the values from the last measure.
     */
    private int shouldLineNum;
    private int lineHeight;

    /**
     * A single instance, so setAdapter can unregister exactly what it registered.
     */
    private final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            rebuild();
        }
    };

    public FilggyAutoTagView(Context context) {
        this(context, null);
    }

    public FilggyAutoTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilggyAutoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = Math.round(8 * density);
        verticalSpacing = Math.round(8 * density);
    }

    public void setAdapter(BaseTagAdapter<?> adapter) {
        // Detaching from the old adapter stops its changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        rebuild();
    }

    private void rebuild() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The child at the same index is offered as convertView; if the adapter returns it,
            // the child stays in place.
            View view = adapter.getView(old, i, this);
            if (view != old) {
                if (old != null) {
                    // Replacing the child at index i keeps children in adapter order.
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        // Children beyond the new count are dropped from the end.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    /** Lines shown at most; -1 or 0 shows all. */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public int getMaxLine() {
        return maxLine;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /** The lines all tags need at the last measured width. */
    public int getShouldLineNum() {
        return shouldLineNum;
    }

    /** The height of one line of tags plus the spacing below it. */
    public int getMeasureLineHeight() {
        return lineHeight + verticalSpacing;
    }

    public boolean isFolded() {
        return maxLine > 0 && shouldLineNum > maxLine;
    }

    private boolean lineShown(int line) {
        return maxLine <= 0 || line < maxLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        // Children are measured against at most the inner width, so a tag wider than a line is
        // limited to the line.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int line = 0;
        int x = 0;
        int maxChildHeight = 0;
        int usedWidth = 0;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            visible++;
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > available) {
                line++;
                x = 0;
            }
            x += w + horizontalSpacing;
            // Dropping the trailing spacing gives the content width of the widest line.
            usedWidth = Math.max(usedWidth, x - horizontalSpacing);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // With no visible children there are 0 lines.
        shouldLineNum = visible == 0 ? 0 : line + 1;
        lineHeight = maxChildHeight;
        int lines = maxLine > 0 ? Math.min(shouldLineNum, maxLine) : shouldLineNum;
        // For example, 3 shown lines of 40 px with 8 px spacing give 136 px, plus padding.
        int height = getPaddingTop() + getPaddingBottom()
                + (lines == 0 ? 0 : lines * lineHeight + (lines - 1) * verticalSpacing);
        // Under EXACTLY the given width is kept; otherwise the widest line plus padding is
        // proposed, and resolveSize clamps it to the spec.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? width : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int line = 0;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            // Using the same wrap rule as onMeasure keeps the lines identical between measure and
            // layout.
            if (x > 0 && x + w > available) {
                line++;
                x = 0;
            }
            if (lineShown(line)) {
                int left = getPaddingLeft() + x;
                // Every row uses the tallest child's height, so shorter tags sit at the top of
                // their row.
                int top = getPaddingTop() + line * (lineHeight + verticalSpacing);
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
            } else {
                // Tags on hidden lines get an empty rect, so they draw nothing but stay children.
                child.layout(0, 0, 0, 0);
            }
            x += w + horizontalSpacing;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
