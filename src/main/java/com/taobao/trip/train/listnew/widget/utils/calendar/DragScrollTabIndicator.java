/*
 * Provides a horizontally scrolling tab strip whose tabs all sit in one IcsLinearLayout child
 * built in the constructor. setDataSource rebuilds that row from a TabAdapter and reapplies the
 * stored selection. setCurrentItem flags each tab's selected state and posts a runnable that
 * smoothly scrolls the chosen tab to the centre of the strip. That pending runnable is shared
 * state: it is reposted on attach, removed on detach and replaced by each new selection, and
 * onMeasure recentres after an exact width changes. Each method first hands the call to the static
 * $surgeonFlag hook when that hook supports the method's key, skipping the local body.
 */
package com.taobao.trip.train.listnew.widget.utils.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DragScrollTabIndicator extends DragHorizontalScrollView {
    private static transient ISurgeon $surgeonFlag;
    private final LinearLayout tabLayout;
    /**
     * Index of the selected tab, or -1 for none. It is kept even when it falls outside the current
     * tab count, so onMeasure and setDataSource can reapply it later.
     */
    private int selectedIndex = -1;

    public DragScrollTabIndicator(Context context) {
        this(context, null);
    }

    public DragScrollTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new IcsLinearLayout(context);
        // The width wraps the content so the row can grow wider than the strip and scroll, and the
        // height matches the strip. The scroll bar itself is hidden two lines above.
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public int getSelectedTabIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return selectedIndex;
    }

    public int getSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        if (tabLayout != null) {
            return tabLayout.getChildCount();
        }
        return 0;
    }

    public LinearLayout getTabLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LinearLayout) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return tabLayout;
    }

    /**
     * A centring scroll that has been posted but not yet run, and null once it finishes.
     * onAttachedToWindow posts it again, so a selection made before attachment still scrolls once
     * the view has a window.
     */
    Runnable scrollRunnable;

    @Override
    public void onAttachedToWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            // Only the queued callback is removed and the field keeps its value, so a later attach
            // reposts the same scroll.
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // An exact width turns on fillViewport, so a tab row narrower than the strip is stretched
        // to fill it; otherwise the row keeps its own width.
        final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // The centring offset depends on getWidth(), so when an exact-width measure changes the
        // width, the current selection is scrolled again. With no selection (-1), nothing is
        // scheduled.
        if (lockedExpanded && oldWidth != newWidth) {
            if (selectedIndex != -1) {
                setCurrentItem(selectedIndex);
            }
        }
    }

    public void setCurrentItem(int selectedIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, selectedIndex});
            return;
        }
        // Stored before the loop, so the index is remembered even if no tab matches it.
        this.selectedIndex = selectedIndex;
        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; ++i) {
            View child = tabLayout.getChildAt(i);
            // Every tab's selected flag is rewritten. An index of -1 or one beyond the tab count
            // clears all of them and posts no scroll.
            final boolean isSelected = (i == selectedIndex);
            child.setSelected(isSelected);
            if (isSelected) {
                ISurgeon scrollSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(scrollSurgeon, "5")) {
                    scrollSurgeon.surgeon$dispatch("5", new Object[]{this, selectedIndex});
                } else {
                    final View tab = tabLayout.getChildAt(selectedIndex);
                    // Cancels a still-pending scroll so that only the latest selection moves the
                    // strip.
                    if (scrollRunnable != null) {
                        removeCallbacks(scrollRunnable);
                    }
                    // Scroll so that the selected tab ends up centered
                    post(scrollRunnable = new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon runSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(runSurgeon, "1")) {
                                runSurgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // Takes the tab's left edge minus half the free space. For example, a
                            // tab at left 400 and 100 wide in a 600-wide strip gives 400 - 250 =
                            // 150, which places the tab at 250..350 on screen, centred.
                            final int scrollPos = tab.getLeft()
                                    - (getWidth() - tab.getWidth()) / 2;
                            smoothScrollTo(scrollPos, 0);
                            // Cleared after running so that a later attach does not repeat a
                            // finished scroll.
                            scrollRunnable = null;
                        }
                    });
                }
            }
        }
    }

    public void setDataSource(TabAdapter adapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, adapter});
            return;
        }

        // A null adapter leaves the current tabs and selection untouched.
        if (adapter == null)
            return;
        // The row is rebuilt from scratch on every call. Views 0..count-1 are requested and added
        // in order, so each child index equals its adapter position.
        tabLayout.removeAllViews();
        int pageCount = adapter.getCount();

        for (int index = 0; index < pageCount; index++) {

            View indicator = adapter.getView(index);
            tabLayout.addView(indicator);
        }
        // Pulls a stale selection back into range: for example, selection 7 with 5 tabs becomes 4.
        // With 0 tabs and a positive selection it becomes -1, and nothing is reselected.
        if(selectedIndex > pageCount){
            selectedIndex = pageCount-1;
        }
        // Reapplies the selection to the new views, which also schedules the centring scroll.
        if(selectedIndex != -1){
            setCurrentItem(selectedIndex);
        }
        requestLayout();
    }

    /**
     * Source of tab views for setDataSource. getView is called once per position on each rebuild,
     * and its result is added directly to the row.
     */
    public interface TabAdapter {
        int getCount();

        View getView(int position);
    }
}
