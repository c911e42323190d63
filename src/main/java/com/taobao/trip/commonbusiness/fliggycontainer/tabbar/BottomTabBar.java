/*
 * A horizontal bottom tab bar that turns a list of BottomTabBarItem data objects into clickable
 * BottomTabBarTab views, tracks one selected position and reports selection changes to listeners.
 * Callers add items and set colors, an optional background drawable and a first selected position,
 * then call initialise(), which rebuilds every tab view from the item list. A tab click goes to
 * updateSelection, which first asks the InterruptedListener whether to stop, then flips the tabs'
 * selected state and fires OnTabSelectedListener callbacks. Nearly every method starts by checking
 * the static ISurgeon hook for its string id and, when InstrumentAPI.support reports that id as
 * handled, passes its arguments to the hook and skips its own body.
 */
package com.taobao.trip.commonbusiness.fliggycontainer.tabbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.fliggycontainer.WindowChangedReseter;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.widget.UIUtils;

import java.util.ArrayList;

/**
 * Also acts as a WindowChangedReseter, so onReset can recompute tab widths for the current screen
 * width.
 */
public class BottomTabBar extends LinearLayout implements WindowChangedReseter {
    /**
     * Hook checked at the top of each method. While it reports no support for a method's id, the
     * method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();
    private static final int DEFAULT_ANIMATION_DURATION = 500;
    /**
     * The value -1 means no tab is selected. mSelectedPosition and mFirstSelectedPosition both
     * start at -1.
     */
    private static final int DEFAULT_SELECTED_POSITION = -1;
    private static final int PADDING_WIDTH = 12;
    private int mActiveColor;
    private int mAnimationDuration;
    private Drawable mBackgroundDrawable;
    /**
     * Tab to select at the end of initialise(). Only values from 0 to one less than the tab count
     * take effect.
     */
    private int mFirstSelectedPosition;
    private OnTabSelectedListener mTabSelectedListener;
    private ViewPropertyAnimatorCompat mTranslationAnimator;
    private int mBackgroundColor;
    /**
     * Views built by initialise(). Rebuilt from mBottomNavigationItems on each call and emptied by
     * clearAll().
     */
    ArrayList<BottomTabBarTab> mBottomNavigationTabs;
    /**
     * Source data for the tabs. addItem and removeItem change only this list, and the views follow
     * only after initialise().
     */
    ArrayList<BottomTabBarItem> mBottomNavigationItems;
    private int mInActiveColor;
    /**
     * Index into mBottomNavigationTabs of the selected tab, or -1 when none is selected.
     */
    private int mSelectedPosition;
    private InterruptedListener mInterruptedListener;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Sets the defaults before reading style attributes, so a 500 ms animation and no selection
     * hold even when the XML gives no values.
     */
    public BottomTabBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mBottomNavigationItems = new ArrayList<BottomTabBarItem>();
        this.mBottomNavigationTabs = new ArrayList<BottomTabBarTab>();
        this.mSelectedPosition = -1;
        this.mFirstSelectedPosition = -1;
        this.mAnimationDuration = 500;
        this.readStyleAttributes(context, attributeSet);
        this.initLayout();
    }

    /**
     * Same setup as the three-argument constructor, for the four-argument LinearLayout constructor
     * added in API 21.
     */
    @TargetApi(value=21)
    public BottomTabBar(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.mBottomNavigationItems = new ArrayList<BottomTabBarItem>();
        this.mBottomNavigationTabs = new ArrayList<BottomTabBarTab>();
        this.mSelectedPosition = -1;
        this.mFirstSelectedPosition = -1;
        this.mAnimationDuration = 500;
        this.readStyleAttributes(context, attributeSet);
        this.initLayout();
    }

    /**
     * Unlike hide(), this stores the duration in mAnimationDuration, so later show() and hide()
     * calls also use it.
     */
    public void hide(int animationDuration) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            iSurgeon.surgeon$dispatch("23", new Object[]{this, animationDuration});
            return;
        }
        this.mAnimationDuration = animationDuration;
        this.slideOut(this.getHeight());
    }

    private void initLayout() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // The bar asks for full width and wraps its content in height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps tabs visible when they draw into the 12-unit side padding set on the next line.
        this.setClipToPadding(false);
        // The same 12.0f on each side is why initialise and onReset subtract 24.0f from the screen
        // width before sharing it among tabs.
        this.setPadding(UIUtils.dip2px(this.getContext(), 12.0f), 0, UIUtils.dip2px(this.getContext(), 12.0f), 0);
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.setLayoutParams(layoutParams);
    }

    /**
     * Without an AttributeSet, or for any attribute the XML omits, both text colors default to
     * #3d3d3d and the background to -1, which is opaque white as an ARGB int.
     */
    private void readStyleAttributes(Context context, AttributeSet attributeSet) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, context, attributeSet});
            return;
        }
        if (attributeSet != null) {
            try {
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.BottomTabBar, 0, 0);
                this.mActiveColor = typedArray.getColor(R.styleable.BottomTabBar_bnbActiveColor, ColorUtils.parseColor("#3d3d3d"));
                this.mInActiveColor = typedArray.getColor(R.styleable.BottomTabBar_bnbInactiveColor, ColorUtils.parseColor("#3d3d3d"));
                this.mBackgroundColor = typedArray.getColor(R.styleable.BottomTabBar_bnbBackgroundColor, -1);
                typedArray.recycle();
            } catch (Throwable throwable) {
                Log.e("BottomTabBar", throwable.getMessage());
            }
        } else {
            this.mActiveColor = ColorUtils.parseColor("#3d3d3d");
            this.mInActiveColor = ColorUtils.parseColor("#3d3d3d");
            this.mBackgroundColor = -1;
        }
    }

    /**
     * Animates translationY to the given offset with the shared interpolator and
     * mAnimationDuration. The bar is set to GONE only when the animation ends, so it stays laid
     * out while it slides.
     */
    private void slideOut(int offset) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "25")) {
            iSurgeon.surgeon$dispatch("25", new Object[]{this, offset});
            return;
        }
        this.mTranslationAnimator = ViewCompat.animate(this);
        this.mTranslationAnimator.setDuration(this.mAnimationDuration);
        this.mTranslationAnimator.setInterpolator(INTERPOLATOR);
        this.mTranslationAnimator.withEndAction(new Runnable(){
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Runs after the slide finishes, so the bar stops taking layout space only once it
                // is fully off screen.
                BottomTabBar.this.setVisibility(View.GONE);
            }
        });
        this.mTranslationAnimator.translationY(offset).start();
    }

    /**
     * Central selection routine behind tab clicks and both selectTab overloads. The interrupted
     * check comes before the range check, so the listener sees every requested position, including
     * ones out of range.
     */
    final void updateSelection(int position, boolean notify) {
        int previousPosition;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{this, position, notify});
            return;
        }
        // A true result from isBeforeCheckInterrupted vetoes the change: no tab state changes and
        // no callbacks fire.
        if (this.mInterruptedListener != null && this.mInterruptedListener.isBeforeCheckInterrupted(position)) {
            return;
        }
        // The position must be valid in both lists. Anything else, including -1, is silently
        // ignored.
        if (position < this.mBottomNavigationTabs.size() && position < this.mBottomNavigationItems.size() && position >= 0) {
            previousPosition = this.mSelectedPosition;
            // Selecting the already selected tab leaves the views untouched and can only lead to
            // the reselect callback below.
            if (previousPosition != position) {
                if (previousPosition != -1) {
                    // With no earlier selection (-1) there is no tab to deselect.
                    this.mBottomNavigationTabs.get(previousPosition).unSelect();
                }
                this.mBottomNavigationTabs.get(position).select();
                this.mSelectedPosition = position;
            }
            // With notify false, only the tab views change. Initial or programmatic selection can
            // use this to stay silent.
            if (notify) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "21")) {
                    iSurgeon2.surgeon$dispatch("21", new Object[]{this, previousPosition, position});
                    return;
                }
                // Callbacks come after the views and mSelectedPosition are updated. For a change
                // from 1 to 3 the order is onTabPreSelected(3), onTabUnselected(1),
                // onTabSelected(3). From -1 the unselected call is skipped.
                if (this.mTabSelectedListener != null) {
                    if (previousPosition == position) {
                        this.mTabSelectedListener.onTabReselected(position);
                    } else {
                        this.mTabSelectedListener.onTabPreSelected(position);
                        if (previousPosition != -1) {
                            this.mTabSelectedListener.onTabUnselected(previousPosition);
                        }
                        this.mTabSelectedListener.onTabSelected(position);
                    }
                }
            }
        }
    }

    public BottomTabBar addItem(BottomTabBarItem bottomTabBarItem) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("3", new Object[]{this, bottomTabBarItem});
        }
        // Adding the same item twice keeps both entries in the list.
        this.mBottomNavigationItems.add(bottomTabBarItem);
        return this;
    }

    /**
     * Empties both lists and the view hierarchy and makes the background transparent.
     * mBackgroundDrawable, the colors and mFirstSelectedPosition are kept, so a later addItem and
     * initialise() brings the stored drawable back.
     */
    public void clearAll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        this.removeAllViews();
        this.mBottomNavigationTabs.clear();
        this.mBottomNavigationItems.clear();
        this.setBackgroundColor(0);
        this.mSelectedPosition = -1;
    }

    public int getActiveColor() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "27")) {
            return (Integer)iSurgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return this.mActiveColor;
    }

    public int getBackgroundColor() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "29")) {
            return (Integer)iSurgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return this.mBackgroundColor;
    }

    public Drawable getBackgroundDrawable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "30")) {
            return (Drawable)iSurgeon.surgeon$dispatch("30", new Object[]{this});
        }
        return this.mBackgroundDrawable;
    }

    public BottomTabBarItem getBottomTabBarItem(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "33")) {
            return (BottomTabBarItem)iSurgeon.surgeon$dispatch("33", new Object[]{this, position});
        }
        // Only the upper bound is checked, so a position at or past the item count returns null.
        if (position < this.mBottomNavigationItems.size()) {
            return this.mBottomNavigationItems.get(position);
        }
        return null;
    }

    public BottomTabBarTab getBottomTabBarTab(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "32")) {
            return (BottomTabBarTab)iSurgeon.surgeon$dispatch("32", new Object[]{this, position});
        }
        // Same bound rule as getBottomTabBarItem, applied to the built tab views.
        if (position < this.mBottomNavigationTabs.size()) {
            return this.mBottomNavigationTabs.get(position);
        }
        return null;
    }

    /**
     * Returns 0 when nothing is selected, so callers can't tell "no selection" from "first tab
     * selected".
     */
    public int getCurrentSelectedPosition() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "31")) {
            return (Integer)iSurgeon.surgeon$dispatch("31", new Object[]{this});
        }
        if (this.mSelectedPosition > -1 && this.mSelectedPosition < this.mBottomNavigationTabs.size()) {
            return this.mSelectedPosition;
        }
        return 0;
    }

    public int getInActiveColor() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "28")) {
            return (Integer)iSurgeon.surgeon$dispatch("28", new Object[]{this});
        }
        return this.mInActiveColor;
    }

    public int getTabSize() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "34")) {
            return (Integer)iSurgeon.surgeon$dispatch("34", new Object[]{this});
        }
        return this.mBottomNavigationTabs.size();
    }

    /**
     * Slides the bar down by its current height, then hides it, using the stored
     * mAnimationDuration.
     */
    public void hide() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            iSurgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        this.slideOut(this.getHeight());
    }

    /**
     * Does nothing when no items were added, so earlier views stay. Otherwise it throws away all
     * tab views and the selection and builds one tab per non-null item.
     */
    public void initialise() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        if (!this.mBottomNavigationItems.isEmpty()) {
            this.removeAllViews();
            this.mBottomNavigationTabs.clear();
            this.mSelectedPosition = -1;
            // A stored drawable takes priority over mBackgroundColor.
            if (this.mBackgroundDrawable != null) {
                Drawable drawable = this.mBackgroundDrawable;
                this.setBackgroundDrawable(drawable);
            } else {
                this.setBackgroundColor(this.mBackgroundColor);
            }
            // Screen width minus both 12-unit side paddings, shared evenly. For example, if
            // getScreenWidth returns 1080 and dip2px returns 72, four items give (1080 - 72) / 4 =
            // 252 per tab. Null items still count in the divisor.
            int tabWidth = (int)((UIUtils.getScreenWidth(this.getContext()) - UIUtils.dip2px(this.getContext(), 24.0f)) / this.mBottomNavigationItems.size());
            for (BottomTabBarItem bottomTabBarItem : this.mBottomNavigationItems) {
                BottomTabBarTab bottomTabBarTab = new BottomTabBarTab(this.getContext());
                if (null != bottomTabBarItem) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    // When the hook handles id 19 it sets up the tab, and the continue skips
                    // adding it to mBottomNavigationTabs and to the view.
                    if (InstrumentAPI.support(iSurgeon2, "19")) {
                        iSurgeon2.surgeon$dispatch("19", new Object[]{this, bottomTabBarTab, bottomTabBarItem, tabWidth});
                        continue;
                    }
                    // A per-item color of 0 means unset, so it takes the bar's active or inactive
                    // color. A fully transparent item color therefore can't be kept.
                    if (bottomTabBarItem.getSelectedColor(this.getContext()) == 0) {
                        bottomTabBarItem.setSelectedColor(this.mActiveColor);
                    }
                    if (bottomTabBarItem.getNormalColor(this.getContext()) == 0) {
                        bottomTabBarItem.setNormalColor(this.mInActiveColor);
                    }
                    // The position is the item's index in the item list. indexOf returns the first
                    // match, so an item added twice gives both tabs the same position.
                    bottomTabBarTab.setPosition(this.mBottomNavigationItems.indexOf(bottomTabBarItem));
                    bottomTabBarTab.setTabWidth(tabWidth);
                    bottomTabBarTab.setOnClickListener(new View.OnClickListener(){
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View view) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                                return;
                            }
                            BottomTabBarTab bottomTabBarTab = (BottomTabBarTab)view;
                            // A click always notifies listeners. A click on the selected tab
                            // produces onTabReselected.
                            BottomTabBar.this.updateSelection(bottomTabBarTab.getPosition(), true);
                        }
                    });
                    // The tab is stored before refreshTabWithData runs and before it is attached
                    // to the bar with addView.
                    this.mBottomNavigationTabs.add(bottomTabBarTab);
                    BottomTabBarHelper.refreshTabWithData(bottomTabBarItem, bottomTabBarTab);
                    this.addView(bottomTabBarTab);
                }
            }
            // This runs after mSelectedPosition was reset to -1, so the first selection fires
            // onTabPreSelected and onTabSelected but never onTabUnselected.
            if (this.mBottomNavigationTabs.size() > this.mFirstSelectedPosition && this.mFirstSelectedPosition > -1) {
                this.selectTab(this.mFirstSelectedPosition, true);
            }
        }
    }

    /**
     * Recomputes every tab's width with the same formula as initialise, for example after the
     * window size changes. Tab views are kept and only resized.
     */
    @Override
    public void onReset() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "35")) {
            iSurgeon.surgeon$dispatch("35", new Object[]{this});
            return;
        }
        // Both lists are created in the constructors, so this check holds unless they were
        // replaced from elsewhere in the package.
        if (this.mBottomNavigationTabs != null && this.mBottomNavigationItems != null) {
            int tabWidth = (int)((UIUtils.getScreenWidth(this.getContext()) - UIUtils.dip2px(this.getContext(), 24.0f)) / this.mBottomNavigationItems.size());
            for (BottomTabBarTab bottomTabBarTab : this.mBottomNavigationTabs) {
                if (bottomTabBarTab == null) continue;
                bottomTabBarTab.setTabWidth(tabWidth);
            }
        }
    }

    /**
     * Removes the first entry equal to the item. Tabs already built remain until initialise() runs
     * again.
     */
    public BottomTabBar removeItem(BottomTabBarItem bottomTabBarItem) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("4", new Object[]{this, bottomTabBarItem});
        }
        this.mBottomNavigationItems.remove(bottomTabBarItem);
        return this;
    }

    /**
     * Shorthand for selectTab(position, true), so listeners are notified.
     */
    public void selectTab(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this, position});
            return;
        }
        this.selectTab(position, true);
    }

    /**
     * Resolves the resource right away. It affects only tabs built by a later initialise() and
     * only items whose selected color is 0.
     */
    public BottomTabBar setActiveColor(@ColorRes int colorRes) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("5", new Object[]{this, colorRes});
        }
        this.mActiveColor = this.getContext().getResources().getColor(colorRes);
        return this;
    }

    /**
     * Unlike the text colors, the background is applied to the view at once as well as stored for
     * initialise().
     */
    public BottomTabBar setBarBackgroundColor(@ColorRes int colorRes) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("9", new Object[]{this, colorRes});
        }
        this.mBackgroundColor = this.getContext().getResources().getColor(colorRes);
        this.setBackgroundColor(this.mBackgroundColor);
        return this;
    }

    /**
     * A null drawable is ignored, so once set the drawable can't be cleared this way, and it keeps
     * taking priority over the background color.
     */
    public BottomTabBar setBarBackgroundDrawable(Drawable drawable) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("11", new Object[]{this, drawable});
        }
        if (drawable != null) {
            this.mBackgroundDrawable = drawable;
            this.setBackgroundDrawable(this.mBackgroundDrawable);
        }
        return this;
    }

    /**
     * Only stored here and applied by the next initialise().
     */
    public BottomTabBar setFirstSelectedPosition(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("12", new Object[]{this, position});
        }
        this.mFirstSelectedPosition = position;
        return this;
    }

    public BottomTabBar setInActiveColor(@ColorRes int colorRes) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("7", new Object[]{this, colorRes});
        }
        this.mInActiveColor = this.getContext().getResources().getColor(colorRes);
        return this;
    }

    /**
     * Consulted before every selection attempt, including clicks and initial selection.
     */
    public BottomTabBar setInterruptedListener(InterruptedListener interruptedListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("15", new Object[]{this, interruptedListener});
        }
        this.mInterruptedListener = interruptedListener;
        return this;
    }

    public BottomTabBar setTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("14", new Object[]{this, onTabSelectedListener});
        }
        this.mTabSelectedListener = onTabSelectedListener;
        return this;
    }

    /**
     * Slides the bar back to translationY 0 and sets it VISIBLE only when the animation ends. Hook
     * id 26 gets offset 0, matching the argument slideOut receives.
     */
    public void show() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            iSurgeon.surgeon$dispatch("24", new Object[]{this});
            return;
        }
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "26")) {
            iSurgeon2.surgeon$dispatch("26", new Object[]{this, 0});
            return;
        }
        this.mTranslationAnimator = ViewCompat.animate(this);
        this.mTranslationAnimator.setDuration(this.mAnimationDuration);
        this.mTranslationAnimator.setInterpolator(INTERPOLATOR);
        this.mTranslationAnimator.withEndAction(new Runnable(){
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Visibility is restored only in the end action, after the slide back completes.
                BottomTabBar.this.setVisibility(View.VISIBLE);
            }
        });
        this.mTranslationAnimator.translationY(0).start();
    }

    /**
     * Thin entry to updateSelection. Pass notify false to change the highlighted tab without
     * callbacks.
     */
    public void selectTab(int position, boolean notify) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, position, notify});
            return;
        }
        this.updateSelection(position, notify);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it can't parse, and the stored
     * color is left as it was.
     */
    public BottomTabBar setActiveColor(String color) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("6", new Object[]{this, color});
        }
        this.mActiveColor = Color.parseColor(color);
        return this;
    }

    public BottomTabBar setInActiveColor(String color) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("8", new Object[]{this, color});
        }
        this.mInActiveColor = Color.parseColor(color);
        return this;
    }

    /**
     * Stores and applies the parsed color at once, like the resource overload. A stored drawable
     * still wins when initialise() runs.
     */
    public BottomTabBar setBarBackgroundColor(String color) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (BottomTabBar)iSurgeon.surgeon$dispatch("10", new Object[]{this, color});
        }
        this.mBackgroundColor = Color.parseColor(color);
        this.setBackgroundColor(this.mBackgroundColor);
        return this;
    }

    /**
     * Return true from isBeforeCheckInterrupted to cancel the selection of that position before
     * any state changes.
     */
    public static interface InterruptedListener {
        public boolean isBeforeCheckInterrupted(int position);
    }

    /**
     * The reselect callback fires only when the notifying selection targets the current tab. The
     * other three fire in pre-selected, unselected, selected order for a real change.
     */
    public static interface OnTabSelectedListener {
        public void onTabPreSelected(int position);

        public void onTabReselected(int position);

        public void onTabSelected(int position);

        public void onTabUnselected(int position);
    }

}
