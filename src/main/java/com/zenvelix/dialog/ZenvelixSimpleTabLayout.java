/*
 * Builds a horizontal strip of TextView tabs from a list of Tab objects and keeps one tab
 * selected. setTabs makes one child per tab, so the tabs list and the children share indexes, and
 * it ends by selecting tab 0. Each child's click calls selectTab with its own index. selectTab
 * recolors the old and new tabs, swaps which page view is visible, tells both listeners, and
 * invalidates so dispatchDraw paints the bar under the child at selectedIndex.
 */
package com.zenvelix.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an indicator bar under the selected one. Each tab may own a page view,
 * which is shown while its tab is selected and hidden otherwise.
 */
public class ZenvelixSimpleTabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(TextView textView, int pos);
    }

    public interface OnTabReleasedListener {
        void onTabReleased(TextView textView, int pos);
    }

    public static class Tab {
        private final String title;
        private View pageView;

        public Tab(String title) {
            this.title = title;
        }

        public void setPageView(View pageView) {
            this.pageView = pageView;
        }
    }

    private static final int COLOR_SELECTED = Color.parseColor("#0F131A");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int indicatorWidth;
    private int tabMargin;
    private float tabTextSize;
    /**
     * -1 means no tab is selected. selectTab then skips the release step, and dispatchDraw draws
     * no bar.
     */
    private int selectedIndex = -1;
    private OnTabSelectedListener onTabSelectedListener;
    private OnTabReleasedListener onTabReleasedListener;

    public ZenvelixSimpleTabLayout(Context context) {
        this(context, null);
    }

    public ZenvelixSimpleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.parseColor("#FFC900"));
        // The bar is 3dp tall, e.g. 6px at density 2. setTabs gives each tab a bottom padding of
        // twice this, so the text sits clear of the bar.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Kept in pixels, because setTabs applies it with COMPLEX_UNIT_PX.
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    /** The indicator's width in pixels; 0 makes it as wide as the tab. */
    public void setIndicatorWidth(int width) {
        // Any value of 0 or below falls back to the tab's width in dispatchDraw.
        indicatorWidth = width;
        invalidate();
    }

    /** The space in pixels between two tabs. */
    public void setTabMargin(int margin) {
        tabMargin = margin;
        // Starts at 1 so the first tab keeps no left margin, as in setTabs. Tabs added later by
        // setTabs read tabMargin themselves.
        for (int i = 1; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).leftMargin = margin;
        }
        requestLayout();
    }

    /** The tab text size in pixels. */
    public void setTabTextSize(int size) {
        tabTextSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public void setOnTabReleasedListener(OnTabReleasedListener listener) {
        onTabReleasedListener = listener;
    }

    /** Replaces the tabs and selects the first one. */
    public void setTabs(List<Tab> newTabs) {
        // Resetting selectedIndex to -1 matters: if it stayed 0, the selectTab(0) at the end would
        // hit the equality check and select nothing. The old tabs are dropped without any
        // onTabReleased call.
        removeAllViews();
        tabs.clear();
        selectedIndex = -1;
        // A null list leaves the strip empty. An empty list does too, since selectTab(0) is out of
        // range.
        if (newTabs == null) {
            return;
        }
        tabs.addAll(newTabs);
        for (int i = 0; i < tabs.size(); i++) {
            final int pos = i;
            TextView textView = new TextView(getContext());
            textView.setText(tabs.get(i).title);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            textView.setTextColor(COLOR_NORMAL);
            textView.setPadding(0, 0, 0, indicatorHeight * 2);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(pos);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = i == 0 ? 0 : tabMargin;
            addView(textView, params);
            // Every page starts hidden; selectTab(0) then shows only the first.
            if (tabs.get(i).pageView != null) {
                tabs.get(i).pageView.setVisibility(GONE);
            }
        }
        selectTab(0);
    }

    /** Releases the selected tab, selects the one at index and shows only its page. */
    public void selectTab(int index) {
        // Out-of-range indexes and a click on the tab that is already selected do nothing, so
        // neither listener fires.
        if (index < 0 || index >= tabs.size() || index == selectedIndex) {
            return;
        }
        // The old tab is released before selectedIndex changes, so onTabReleased gets the old
        // index. For example, going from 2 to 0: tab 2 turns grey, its page hides,
        // onTabReleased(tab2, 2) fires, then tab 0 turns dark, its page shows, and
        // onTabSelected(tab0, 0) fires.
        if (selectedIndex >= 0) {
            TextView released = (TextView) getChildAt(selectedIndex);
            released.setTextColor(COLOR_NORMAL);
            if (tabs.get(selectedIndex).pageView != null) {
                tabs.get(selectedIndex).pageView.setVisibility(GONE);
            }
            if (onTabReleasedListener != null) {
                onTabReleasedListener.onTabReleased(released, selectedIndex);
            }
        }
        // Set before the selected listener runs, so a selectTab call from inside that listener
        // with the same index is ignored.
        selectedIndex = index;
        TextView selected = (TextView) getChildAt(index);
        selected.setTextColor(COLOR_SELECTED);
        if (tabs.get(index).pageView != null) {
            tabs.get(index).pageView.setVisibility(VISIBLE);
        }
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(selected, index);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Also guards against the index running past the children.
        if (selectedIndex < 0 || selectedIndex >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selectedIndex);
        int width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
        // Centers the bar under the tab. With tab left 100, tab width 80 and indicatorWidth 40,
        // the bar spans 120 to 160. A bar wider than the tab overhangs both sides equally.
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        // Drawn after the children, along the bottom edge of the whole strip, so it shows above
        // the tab text.
        canvas.drawRect(left, getHeight() - indicatorHeight, left + width, getHeight(), indicatorPaint);
    }
}
