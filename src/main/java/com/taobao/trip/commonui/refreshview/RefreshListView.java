package com.taobao.trip.commonui.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list view of the app's list pages and calendars; it is a ListView with the app's default
 * look (no overscroll glow, no header or footer dividers) that can scroll to a row smoothly or
 * at once.
 */
public class RefreshListView extends ListView {

    private boolean mAnimationSelected = true;

    public RefreshListView(Context context) {
        super(context);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFooterDividersEnabled(false);
        setHeaderDividersEnabled(false);
    }

    /** Whether scrolling to a row is animated. */
    public void setAnimationSelected(boolean animationSelected) {
        mAnimationSelected = animationSelected;
    }

    /** Brings the row to the top, smoothly when animated is true and animation is on. */
    public void scrollToPostion(boolean animated, int position) {
        if (animated && mAnimationSelected) {
            smoothScrollToPositionFromTop(position, 0);
        } else {
            setSelection(position);
        }
    }
}
