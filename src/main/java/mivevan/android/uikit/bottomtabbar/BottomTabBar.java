/*
 * A horizontal bottom tab bar. Callers queue BottomTabBarItem settings with addItem and set
 * colors, background, a first selected index and listeners, then call initialise. It builds one
 * BottomTabBarTab per non-null item, gives each an equal share of the screen width, and passes the
 * item to BottomTabBarHelper.bindItemToTab. Tab clicks and selectTab both run through
 * selectTabInternal, which checks the InterruptedListener, swaps the tabs' selected state and then
 * reports to the OnTabSelectedListener. selectedPosition is shared by selection, clearAll and
 * initialise; hide and show slide the bar along Y using one animator and duration field, and
 * onReset recomputes tab widths.
 */
package mivevan.android.uikit.bottomtabbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import com.taobao.trip.commonbusiness.fliggycontainer.WindowChangedReseter;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.UiUtils;

import java.util.ArrayList;

/**
 * Implements WindowChangedReseter so that onReset can refit the existing tabs to the current
 * screen width without rebuilding them.
 */
public class BottomTabBar extends LinearLayout implements WindowChangedReseter{
    /**
     * One interpolator instance, shared by every bar, is used for both the hide and the show
     * slide.
     */
    private static final Interpolator ANIM_INTERPOLATOR = new LinearOutSlowInInterpolator();
    private ViewPropertyAnimatorCompat animator;
    /**
     * Items are only configuration; the visible tabs in the next list are rebuilt from them by
     * initialise, so adding or removing items changes nothing on screen until initialise runs
     * again.
     */
    ArrayList<BottomTabBarItem> mBottomNavigationItems = new ArrayList<>();
    ArrayList<BottomTabBarTab> mBottomNavigationTabs = new ArrayList<>();
    /**
     * -1 means no tab is selected; clearAll and initialise both reset it to -1.
     */
    private int selectedPosition = -1;
    /**
     * Applied only at the end of initialise, and only when it falls inside the built tab list; -1
     * disables it.
     */
    private int firstSelectedPosition = -1; //第一次绘制后默认选中Item位置
    /**
     * Milliseconds for both hide and show; hide(int) overwrites it, so a custom duration also
     * applies to later calls.
     */
    private int animDuration = 500;
    private int activeColor;
    private int inActiveColor;
    private Drawable backgroundDrawable;
    private int backgroundColor;
    private OnTabSelectedListener tabSelectedListener;

    private InterruptedListener interruptedListener;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setupLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        setupLayout();
    }

    /**
     * Slides the bar down by newY pixels and sets it GONE only when the animation ends, so it
     * stays visible while it moves.
     */
    private void animateOut(int newY) {
        animator = ViewCompat.animate(this);
        animator.setDuration(animDuration);
        animator.setInterpolator(ANIM_INTERPOLATOR);
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
        animator.translationY(newY).start();
    }

    /**
     * The 12dp horizontal padding on each side matches the 24dp that initialise and onReset
     * subtract before dividing the width among tabs. Clipping is turned off so that children can
     * draw outside their own bounds and the padding.
     */
    private void setupLayout() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setClipToPadding(false);
        this.setClipChildren(false);
        this.setPadding(UiUtils.dip2px(getContext(), 12), 0, UiUtils.dip2px(getContext(), 12), 0);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setLayoutParams(lp);
    }

    /**
     * Theme attributes override the defaults (#3d3d3d for both tab colors, white for the
     * background). Without attrs the same defaults are set directly. If reading throws, the error
     * is logged and any field not yet assigned stays 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.BottomTabBar,
                        0, 0);
                activeColor = typedArray.getColor(R.styleable.BottomTabBar_bnbActiveColor, UiUtils.parseColor("#3d3d3d"));
                inActiveColor = typedArray.getColor(R.styleable.BottomTabBar_bnbInactiveColor, UiUtils.parseColor("#3d3d3d"));
                backgroundColor = typedArray.getColor(R.styleable.BottomTabBar_bnbBackgroundColor, Color.WHITE);
                typedArray.recycle();
            } catch (Throwable e) {
                Log.e("BottomTabBar", e.getMessage());
            }
        } else {
            activeColor = UiUtils.parseColor("#3d3d3d");
            inActiveColor = UiUtils.parseColor("#3d3d3d");
            backgroundColor = Color.WHITE;
        }
    }

    /**
     * When the selection changes, the old tab is unselected and the new one selected before any
     * callback, so getCurrentSelectedPosition already returns the new index inside the listener.
     * Example: tab 1 selected, tab 2 clicked, giving onTabPreSelected(2), then onTabUnselected(1),
     * then onTabSelected(2). Clicking tab 2 again changes no view and calls only
     * onTabReselected(2). When setPrimary is false the views change but no callback runs.
     */
    final void selectTabInternal(int position, boolean setPrimary) {
        // 是否拦截当前Item点击事件
        if (interruptedListener != null && interruptedListener.isBeforeCheckInterrupted(position)) {
            return;
        }

        // The interceptor runs before this range check, so it is also asked about out-of-range
        // positions, which are then silently ignored.
        if (position >= mBottomNavigationTabs.size() || position < 0) {
            return;
        }

        final int currentPosition = selectedPosition;
        if (currentPosition != position) {
            if (currentPosition != -1) {
                mBottomNavigationTabs.get(currentPosition).unSelect();
            }
            mBottomNavigationTabs.get(position).select();
            selectedPosition = position;
        }
        if (setPrimary) {
            if (tabSelectedListener == null) {
                // Only the callbacks are skipped here; the selection change above has already been
                // applied.
                return;
            }
            if (currentPosition == position) {
                tabSelectedListener.onTabReselected(position);
            } else {
                tabSelectedListener.onTabPreSelected(position);

                if(currentPosition != -1) {
                    tabSelectedListener.onTabUnselected(currentPosition);
                }
                tabSelectedListener.onTabSelected(position);
            }
        }
    }

    //~~~Public Methods

    public BottomTabBar addItem(BottomTabBarItem item) {
        // The item appears only after the next initialise call.
        mBottomNavigationItems.add(item);
        return this;
    }

    public BottomTabBar removeItem(BottomTabBarItem item) {
        mBottomNavigationItems.remove(item);
        return this;
    }

    /**
     * Keeps backgroundColor, backgroundDrawable, firstSelectedPosition and both listeners, so a
     * later addItem plus initialise restores the configured background.
     */
    public void clearAll() {
        this.removeAllViews();
        mBottomNavigationTabs.clear();
        mBottomNavigationItems.clear();
        this.setBackgroundColor(Color.TRANSPARENT);
        selectedPosition = -1;
    }

    public int getActiveColor() {
        return activeColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * Only the upper bound is checked, so index must not be negative.
     */
    public BottomTabBarItem getBottomTabBarItem(int index){
        if(index < mBottomNavigationItems.size()){
            return mBottomNavigationItems.get(index);
        }
        return null;
    }

    public BottomTabBarTab getBottomTabBarTab(int index){
        if(index < mBottomNavigationTabs.size()){
            return mBottomNavigationTabs.get(index);
        }
        return null;
    }

    /**
     * Returns 0 both when the first tab is selected and when nothing is selected or the stored
     * index is out of range.
     */
    public int getCurrentSelectedPosition() {
        if(selectedPosition > -1 && selectedPosition < mBottomNavigationTabs.size()) {
            return selectedPosition;
        }
        return 0;
    }

    public int getInActiveColor() {
        return inActiveColor;
    }

    public int getTabSize() {
        return mBottomNavigationTabs.size();
    }

    /**
     * Uses the current height; before layout that is 0, so the bar does not move but still becomes
     * GONE when the animation ends.
     */
    public void hide() {
        animateOut(getHeight());
    }

    public void hide(int duration){
        animDuration = duration;
        animateOut(getHeight());
    }

    /**
     * 初始化 TAB 信息
     */
    public void initialise() {
        // With no items the method returns at once and leaves any tabs already built in place.
        if (mBottomNavigationItems.isEmpty()) {
            return;
        }
        // Tabs are rebuilt from scratch and the selection is reset, so firstSelectedPosition is
        // applied to a clean state.
        this.removeAllViews();
        mBottomNavigationTabs.clear();
        selectedPosition = -1;
        if (backgroundDrawable != null) {
            this.setBackgroundDrawable(backgroundDrawable);
        } else {
            this.setBackgroundColor(backgroundColor);
        }
        int iconSize;
        // Example: a 1080px screen at density 3 gives 24dp = 72px and, with 4 items, (1080 - 72) /
        // 4 = 252px per tab. Integer division drops any remainder, and null items still count in
        // the divisor.
        final int width = (UiUtils.getScreenWidth(getContext()) - UiUtils.dip2px(getContext(), 24)) / mBottomNavigationItems.size();
        for (BottomTabBarItem item : mBottomNavigationItems) {
            BottomTabBarTab iconTab = new BottomTabBarTab(getContext());
            if (item != null) {
                // A zero value is replaced by the bar's color. bindItemToTab later reads
                // getIconResId as the tab's selected color and getSelectedIconResId as its normal
                // color, so these fallbacks end up as those colors.
                if (item.getIconResId(getContext()) == 0) {
                    item.setIconResId(activeColor);
                }

                if (item.getSelectedIconResId(getContext()) == 0) {
                    item.setSelectedIconResId(inActiveColor);
                }

                iconSize = item.getHeight();
                // The click listener reads this position back to know which tab to select.
                iconTab.setPosition(mBottomNavigationItems.indexOf(item));
                iconTab.setIconSize(iconSize);
                iconTab.setTabWidth(width);
                // Clicks always select with callbacks, going through the interceptor like
                // selectTab.
                iconTab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BottomTabBarTab tmpBtn = (BottomTabBarTab) view;
                        selectTabInternal(tmpBtn.getPosition(), true);
                    }
                });
                mBottomNavigationTabs.add(iconTab);

                //设置相关属性到Tab
                BottomTabBarHelper.bindItemToTab(item, iconTab);

                // Tabs are added in item order, matching their order in mBottomNavigationTabs.
                addView(iconTab);//加入TabBar
            }
        }

        //设置第一次选择Index
        if(mBottomNavigationTabs.size() > firstSelectedPosition && firstSelectedPosition > -1){
            // selectedPosition is -1 here, so the listener gets onTabPreSelected and onTabSelected
            // but no onTabUnselected; the interceptor can still block this first selection.
            selectTab(firstSelectedPosition, true);
        }
    }

    /**
     * Uses the same width formula as initialise, with the item count as divisor, and only resizes
     * the existing tabs.
     */
    public void onReset(){
        if (mBottomNavigationTabs != null && mBottomNavigationItems != null) {
            final int width = (UiUtils.getScreenWidth(getContext()) - UiUtils.dip2px(getContext(), 24)) / mBottomNavigationItems.size();
            for (BottomTabBarTab item : mBottomNavigationTabs) {
                if(item != null){
                    item.setTabWidth(width);
                }
            }
        }
    }

    /**
     * 选择TAB(带回调)
     * @param position Tab索引
     */
    public void selectTab(int position) {
        // Same as selectTab(position, true): the listener is notified.
        selectTab(position, true);
    }

    /**
     * 选择TAB
     * @param position Tab索引
     * @param setPrimary 是否回调
     */
    public void selectTab(int position, boolean setPrimary) {
        // Goes through the same interceptor and range checks as a tab click.
        selectTabInternal(position, setPrimary);
    }

    public BottomTabBar setActiveColor(@ColorRes int activeColorResId) {
        // Colors are read only when initialise binds the tabs, so this does not change tabs that
        // are already built.
        activeColor = getContext().getResources().getColor(activeColorResId);
        return this;
    }

    public BottomTabBar setActiveColor(String activeColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.activeColor = Color.parseColor(activeColor);
        return this;
    }

    /**
     * 设置BottomTabBar的背景颜色
     * @param colorResId 颜色ID
     * @return BottomTabBar
     */
    public BottomTabBar setBarBackgroundColor(@ColorRes int colorResId) {
        backgroundColor = getContext().getResources().getColor(colorResId);
        // Applied to the view at once and kept for initialise, but initialise uses
        // backgroundDrawable instead whenever one has been set.
        setBackgroundColor(backgroundColor);
        return this;
    }

    /**
     * 设置BottomTabBar的背景颜色
     * @param colorStr 颜色字符串
     * @return BottomTabBar
     */
    public BottomTabBar setBarBackgroundColor(String colorStr) {
        backgroundColor = Color.parseColor(colorStr);
        setBackgroundColor(backgroundColor);
        return this;
    }

    /**
     * 设置BottomTabBar的背景图
     * @param drawable 背景图
     * @return BottomTabBar
     */
    public BottomTabBar setBarBackgroundDrawable(Drawable drawable) {
        // A null drawable is ignored, so once a drawable is set this method cannot clear it and
        // initialise keeps using it.
        if (drawable != null) {
            backgroundDrawable = drawable;
            setBackgroundDrawable(drawable);
        }
        return this;
    }

    /**
     * 设置默认选择IndexTAB
     * @param index
     * @return BottomTabBar
     */
    public BottomTabBar setFirstSelectedPosition(int index) {
        // Not checked here; initialise ignores an index outside the built tab list.
        firstSelectedPosition = index;
        return this;
    }

    public BottomTabBar setInActiveColor(@ColorRes int inActiveColorResId) {
        inActiveColor = getContext().getResources().getColor(inActiveColorResId);
        return this;
    }

    public BottomTabBar setInActiveColor(String inActiveColor) {
        this.inActiveColor = Color.parseColor(inActiveColor);
        return this;
    }

    public BottomTabBar setInterruptedListener(InterruptedListener listener) {
        this.interruptedListener = listener;
        return this;
    }

    public BottomTabBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
        return this;
    }

    /**
     * Slides the bar back to translation 0. Visibility is restored only in the end action, so
     * after hide the bar stays GONE during the slide and appears when it finishes.
     */
    public void show() {
        animator = ViewCompat.animate(this);
        animator.setDuration(animDuration);
        animator.setInterpolator(ANIM_INTERPOLATOR);
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        });
        animator.translationY(0).start();
    }

    /**
     * tab栏的点击监听接口
     * onTabPreSelected tab将要被选时调用
     * onTabSelected tab被选时调用
     * onTabUnselected tab没有被选时调用
     * onTabReselected tab再次被选时调用
     *
     * 三个方法执行的先后顺序是
     * preSelected
     * unSelected
     * selected
     */
    public interface OnTabSelectedListener {
        void onTabPreSelected(int position);

        void onTabSelected(int position);

        void onTabUnselected(int position);

        /**
         * Called only when the already-selected position is selected again with callbacks enabled.
         */
        void onTabReselected(int position);
    }

    /**
     * Item点击拦截Callback
     */
    public interface InterruptedListener {
        /**
         * 获取当前拦截标识
         * @return Boolean
         */
        boolean isBeforeCheckInterrupted(int position);
    }
}
