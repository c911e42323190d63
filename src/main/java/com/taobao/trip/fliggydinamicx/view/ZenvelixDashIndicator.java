/*
 * Draws a row of small dashes, one per pager page, and colours the dash of the current page
 * differently from the rest. setSize builds or reuses the dash views and resets the highlight to
 * the first dash. onPageSelected, run as a ViewPager.OnPageChangeListener, then moves the
 * highlight through updateSelection. Dash views removed during a rebuild are kept in recycledViews
 * as weak references and are taken back before any new view is made. Every method first asks
 * InstrumentAPI.support whether $surgeonFlag handles its id; if so, it hands the call over and
 * skips its own body.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggydinamicx.utils.CornerUtil;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ZenvelixDashIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Static, so it is shared by all instances; when it does not support a method's id, that
     * method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * These are starting values only. The constructor overwrites each with the result of
     * UnitUtils.c, and the layout code reads only the overwritten values.
     */
    private int itemMargin = 4;
    private int itemHeight = 6;
    private int itemWidth = 24;
    private int cornerRadius = 3;

    /**
     * Both colours are fixed per instance; updateSelection gives selectedColor to one dash and
     * unselectedColor to every other.
     */
    private final int selectedColor = Color.parseColor("#CCFFDD00");
    private final int unselectedColor = Color.parseColor("#CCFFFFFF");

    /**
     * Weak references let dropped dash views be garbage-collected; a cleared reference yields null
     * when popped, and a fresh view is built instead.
     */
    private Stack<WeakReference<View>> recycledViews = new Stack<WeakReference<View>>();

    public ZenvelixDashIndicator(Context context) {
        this(context, null);
    }

    public ZenvelixDashIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixDashIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }

        // Conversion happens only here, so if the dispatch above returned early these fields keep
        // their starting values.
        itemHeight = UnitUtils.c(context, itemHeight);
        itemMargin = UnitUtils.c(context, itemMargin);
        itemWidth = UnitUtils.c(context, itemWidth);
        cornerRadius = UnitUtils.c(context, cornerRadius);
    }

    /**
     * Highlights one dash by position modulo child count: with 4 dashes and position 6, the index
     * is 6 % 4 = 2, so the third dash gets selectedColor and the other three get unselectedColor.
     * With no children it returns before the modulo, so there is no division by zero.
     */
    private void updateSelection(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, position});
            return;
        }

        int count = getChildCount();
        if (count < 1) return;

        int index = position % count;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (i == index) {
                // Each dash is coloured through its own dispatch id, "2" for the highlighted dash
                // and "3" for the others, so $surgeonFlag can take over either case on its own.
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "2")) {
                    surgeon2.surgeon$dispatch("2", new Object[]{this, view});
                } else {
                    if (view != null) view.setBackgroundColor(selectedColor);
                }
            } else {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "3")) {
                    surgeon2.surgeon$dispatch("3", new Object[]{this, view});
                } else {
                    if (view != null) view.setBackgroundColor(unselectedColor);
                }
            }
        }
    }

    /**
     * Scroll progress is ignored; the highlight changes only in onPageSelected, not while a page
     * is being dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, position, positionOffset, positionOffsetPixels});
            return;
        }
    }

    @Override
    public void onPageSelected(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, position});
            return;
        }

        updateSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, state});
            return;
        }
    }

    /**
     * Fewer than two pages hides the whole row and leaves the existing children in place. When the
     * child count already equals size, the views are kept and only the highlight is reset to dash
     * 0.
     */
    public void setSize(int size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, size});
            return;
        }

        if (size < 2) {
            setVisibility(View.GONE);
            return;
        }

        int count = getChildCount();

        setVisibility(View.VISIBLE);

        if (count == size) {
            updateSelection(0);
            return;
        }

        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "5")) {
            surgeon2.surgeon$dispatch("5", new Object[]{this});
        } else {
            // Every current dash is pushed before removeAllViews so the rebuild below can pop it
            // back; because Stack is last-in first-out, the last old dash is the first one reused.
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
            if (InstrumentAPI.support(surgeon3, "6")) {
                view = (View) surgeon3.surgeon$dispatch("6", new Object[]{this});
            } else {
                WeakReference<View> weakReference = recycledViews.isEmpty() ? null : recycledViews.pop();
                view = weakReference == null ? null : weakReference.get();
                // A view is created, and given cornerRadius through CornerUtil, only when the
                // stack is empty or the popped reference was cleared; reused views keep the radius
                // set when they were made.
                if (view == null) {
                    view = new View(getContext());
                    CornerUtil.setCornerRadius(view, cornerRadius);
                }
            }

            LinearLayout.LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
            // Only the gaps between dashes get a margin: 3 dashes of width 24 with margin 4 span
            // 24*3 + 4*2 = 80 in the starting units.
            if (i != 0) {
                lp.leftMargin = itemMargin;
            }
            addView(view, lp);
        }

        // A rebuild always starts the highlight at dash 0, whatever page the pager is showing.
        updateSelection(0);
    }
}
