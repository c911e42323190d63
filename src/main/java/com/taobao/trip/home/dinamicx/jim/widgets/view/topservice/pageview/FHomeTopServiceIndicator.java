/*
 * Draws a row of page dots for the pager, one ImageView per page, marking the selected page with a
 * distinct drawable. resetIndicatorContainerView rebuilds the row for a given page count and
 * selected index. updateIndicatorImage then moves the selection by swapping the drawables on two
 * dots, using lastPageIndex to know which dot to clear.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;

public class FHomeTopServiceIndicator extends LinearLayout {
    private Context context;
    private int curPageIndex;
    private int lastPageIndex;

    public FHomeTopServiceIndicator(Context context) {
        super(context);
        this.context = context;
        setGravity(Gravity.CENTER);
    }

    public int getCurPageIndex() {
        return curPageIndex;
    }

    /**
     * content is the page count. Zero returns early and leaves the current dots in place. With one
     * page the row is built but made INVISIBLE, so no dot shows while the row still takes its
     * space.
     */
    public void resetIndicatorContainerView(int content, int index) {
        if (content == 0) {
            return;
        }

        ImageView imageView;
        curPageIndex = index;
        lastPageIndex = index;
        this.removeAllViews();

        for (int i = 0; i < content; i++) {
            imageView = new ImageView(context);
            if (i == curPageIndex) {
                imageView.setImageResource(R.drawable.main_entry_indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.main_entry_indicator_normal);
            }
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 5 px left margin is applied to every dot, including the first.
            layoutParams.leftMargin = 5;
            addView(imageView, layoutParams);
        }

        updateIndicatorImage(curPageIndex);
        if (content == 1) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void updateIndicatorImage(int index) {
        // Repeating the current index does nothing. Example with 3 dots: last 0 and index 2
        // selects dot 2 and clears dot 0. Index 3 returns early and changes nothing.
        if (lastPageIndex != index) {
            // no indicator exists for this index
            if (getChildCount() <= index) {
                return;
            }
            ImageView focusImageView = (ImageView) getChildAt(index);
            if (focusImageView != null) {
                focusImageView.setImageResource(R.drawable.main_entry_indicator_selected);
            }
            ImageView lostFocusImageView = (ImageView) getChildAt(lastPageIndex);
            if (lostFocusImageView != null) {
                lostFocusImageView.setImageResource(R.drawable.main_entry_indicator_normal);
            }
            lastPageIndex = index;
            curPageIndex = index;
        }
    }

}
