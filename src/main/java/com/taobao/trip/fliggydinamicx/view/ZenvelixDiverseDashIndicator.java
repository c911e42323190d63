/*
 * Keeps a row of dash views in step with a pager, sizing each dash from a boolean array and
 * colouring the dash for the current page. setDiverseIndicatorItems does the work. It hides the
 * row for fewer than two items; otherwise it recycles the current children through recycledViews,
 * adds one view per flag with its own height, and resets the highlight to dash 0. setSize is a
 * shortcut that passes an all-false array, so every dash then gets unselectedHeight.
 * onPageSelected moves the highlight through updateSelection, and each method first lets
 * $surgeonFlag take the call when InstrumentAPI.support reports its id.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Dash row like ZenvelixDashIndicator, except each dash's height comes from a per-item flag.
 * Highlight colour still follows the selected page. Methods defer to $surgeonFlag the same way.
 */
public class ZenvelixDiverseDashIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Static and shared by all instances; the ids used here differ from those in
     * ZenvelixDashIndicator, for example "6" for updateSelection here against "7" there.
     */
    private static transient ISurgeon $surgeonFlag;

    private int itemMargin = 4;
    /**
     * A true flag gets the 3-unit selectedHeight and a false flag the 6-unit unselectedHeight, so
     * flagged dashes are the shorter ones in starting units.
     */
    private int unselectedHeight = 6;
    private int selectedHeight = 3;
    private int itemWidth = 24;
    private int cornerRadius = 10;

    private final int selectedColor = Color.parseColor("#CCFFDD00");
    private final int unselectedColor = Color.parseColor("#CCFFFFFF");

    private Stack<WeakReference<View>> recycledViews = new Stack<WeakReference<View>>();

    public ZenvelixDiverseDashIndicator(Context context) {
        this(context, null);
    }

    public ZenvelixDiverseDashIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixDiverseDashIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context});
            return;
        }

        // Converted only when the dispatch above does not return early; otherwise the fields keep
        // their starting values.
        unselectedHeight = UnitUtils.c(context, unselectedHeight);
        selectedHeight = UnitUtils.c(context, selectedHeight);
        itemMargin = UnitUtils.c(context, itemMargin);
        itemWidth = UnitUtils.c(context, itemWidth);
        cornerRadius = UnitUtils.c(context, cornerRadius);
    }

    /**
     * Sets colour only: the index is position % count, so with 5 dashes, page 7 highlights dash 2,
     * whichever dashes the flags made short. An empty row returns before the modulo.
     */
    private void updateSelection(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, position});
            return;
        }

        int count = getChildCount();
        if (count < 1) return;

        int index = position % count;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (i == index) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "4")) {
                    surgeon2.surgeon$dispatch("4", new Object[]{this, view});
                } else {
                    if (view != null) view.setBackgroundColor(selectedColor);
                }
            } else {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "5")) {
                    surgeon2.surgeon$dispatch("5", new Object[]{this, view});
                } else {
                    if (view != null) view.setBackgroundColor(unselectedColor);
                }
            }
        }
    }

    /**
     * Scroll progress is ignored; the highlight moves only in onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, position, positionOffset, positionOffsetPixels});
            return;
        }
    }

    @Override
    public void onPageSelected(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, position});
            return;
        }

        updateSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, state});
            return;
        }
    }

    /**
     * A negative size makes new boolean[size] throw NegativeArraySizeException. A size of 0 or 1
     * reaches setDiverseIndicatorItems and hides the row.
     */
    public void setSize(int size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, size});
            return;
        }

        boolean[] items = new boolean[size];
        setDiverseIndicatorItems(items);
    }

    public void setDiverseIndicatorItems(boolean[] items) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, items});
            return;
        }

        // A null array and arrays with fewer than two items both hide the row without touching the
        // existing children.
        if (items == null) {
            setVisibility(View.GONE);
            return;
        }

        int size = items.length;
        if (size < 2) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // Unlike ZenvelixDashIndicator, there is no shortcut for an unchanged count: the children
        // are always released and re-added, so every call applies the new flags' heights.
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "7")) {
            surgeon2.surgeon$dispatch("7", new Object[]{this});
        } else {
            for (int i = 0, length = getChildCount(); i < length; i++) {
                View view = getChildAt(i);
                WeakReference<View> weakReference = new WeakReference<View>(view);
                recycledViews.push(weakReference);
            }
            removeAllViews();
        }

        for (int i = 0; i < size; i++) {
            ISurgeon surgeon3 = $surgeonFlag;
            View view = null;
            if (InstrumentAPI.support(surgeon3, "8")) {
                view = (View) surgeon3.surgeon$dispatch("8", new Object[]{this});
            } else {
                // A popped reference may already be cleared, in which case a new
                // DashIndicatorItemView is created in its place.
                WeakReference<View> weakReference = recycledViews.isEmpty() ? null : recycledViews.pop();
                view = weakReference == null ? null : weakReference.get();
                if (view == null) {
                    view = new DashIndicatorItemView(getContext());
                }
            }

            boolean selected = items[i];
            LinearLayout.LayoutParams lp;
            // The LinearLayout default orientation is horizontal, so the bottom gravity puts a
            // flagged dash on the row's bottom edge. For example, flags {false, true, false} give
            // heights 6, 3, 6 with the middle dash bottom-aligned.
            if (selected) {
                lp = new LayoutParams(itemWidth, selectedHeight);
                lp.gravity = Gravity.BOTTOM;
            } else {
                lp = new LayoutParams(itemWidth, unselectedHeight);
            }

            // Only the gaps between dashes get a margin; the first dash starts flush with the row.
            if (i != 0) {
                lp.leftMargin = itemMargin;
            }
            addView(view, lp);
        }

        // Every rebuild restarts the colour highlight at dash 0, independent of the flags.
        updateSelection(0);
    }
}
