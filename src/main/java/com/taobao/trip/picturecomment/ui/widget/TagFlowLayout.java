package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.trip.destination.poi.view.FlowLayout;

/**
 * A flow of tags made by a TagAdapter, each wrapped in a TagView. With a line limit set, only
 * that many rows are shown; the rest are cut off.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter adapter;
    private int maxLineNum;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        adapter.getSelectedPositions().clear();
        onChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /** At most this many rows are shown; 0 or less shows them all. */
    public void setMaxLineNum(int maxLineNum) {
        this.maxLineNum = maxLineNum;
        requestLayout();
    }

    @Override
    public void onChanged() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams params = tag.getLayoutParams();
            tagView.setLayoutParams(params != null ? new MarginLayoutParams(params)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tagView.addView(tag);
            addView(tagView, generateLayoutParams(tagView.getLayoutParams()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxLineNum <= 0) {
            return;
        }
        // Walks the rows with the same wrap rule as FlowLayout and keeps the height of the first
        // maxLineNum of them.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int lines = 1;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + childWidth > width && lineWidth > 0) {
                if (lines == maxLineNum) {
                    break;
                }
                lines++;
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        height += lineHeight;
        if (height < getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
