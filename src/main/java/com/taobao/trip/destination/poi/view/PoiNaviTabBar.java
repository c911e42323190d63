/*
 * Builds a tab bar from a list of titles and highlights one tab at a time. setTabData picks one of
 * two layouts by count. Up to three titles share the width equally, with one shared indicator that
 * slides under the chosen tab. More titles sit in a horizontal scroll view, and each item has its
 * own indicator. refreshView rebuilds the tab views and the parallel lists that switchTabState and
 * onClick read; clicks only report an index to TabSelectedListener, and the highlight moves when
 * switchTabState is called.
 */
package com.taobao.trip.destination.poi.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * poi页导航栏
 */
public class PoiNaviTabBar extends LinearLayout implements View.OnClickListener {

    /**
     * Shared sliding indicator of the single-row layout; it is only assigned when three or fewer
     * tabs are set.
     */
    private View indicatorView;
    private View rootView;
    private HorizontalScrollView scrollView;
    private LinearLayout tabContainer;
    public static final String TAG = "PoiNaviTabBar";
    /**
     * Index of the highlighted tab, or -1 when none; switchTabState reads it as the animation
     * start and then overwrites it.
     */
    private int selectedIndex = -1;
    private List<String> tabDataList;
    /**
     * Title views in display order, so index i matches tabDataList index i and the tag stored on
     * each clickable item.
     */
    private List<TextView> tabTextViews;
    /**
     * Per-item indicators, filled only in the multi-tab layout, so this list stays empty with
     * three or fewer tabs.
     */
    private List<View> indicatorViews;
    private Context context;
    public TabSelectedListener mTabSelectedListener;

    public PoiNaviTabBar(Context context) {
        super(context);
        this.context = context;
    }

    public PoiNaviTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public PoiNaviTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public List<String> getTabDataList() {
        return tabDataList;
    }

    /**
     * 传入不同size的Tab数据,数据不超过3个时使用单行样式,否则使用可滚动的多Tab样式
     */
    public void setTabData(List<String> tabData) {
        // The list must not be null, since doInit reads its size. doInit has to run before
        // refreshView because it inflates the layout and looks up the tabContainer that
        // refreshView fills.
        this.tabDataList = tabData;
        doInit(context);
        refreshView();
    }

    private void doInit(Context context) {
        // Clearing children first keeps repeated setTabData calls from stacking layouts, because
        // inflating with attachToRoot true appends to this view.
        removeAllViews();
        tabTextViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        if (tabDataList.size() <= 3) {
            rootView = LayoutInflater.from(context).inflate(R.layout.destination_poi_tab_bar, this, true);
            indicatorView = rootView.findViewById(R.id.destination_poi_indicator);
            tabContainer = rootView.findViewById(R.id.destination_poi_tab_container);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.destination_poi_tab_bar_multi, this, true);
            tabContainer = rootView.findViewById(R.id.ll_poi_multi_tab_container);
            scrollView = rootView.findViewById(R.id.hsv_scroll_view);
        }
    }

    private int getTabOffset(int position) {
        int offset = 0;

        if (null == tabTextViews) {
            return offset;
        }
        if (tabTextViews.size() == 0) {
            return offset;
        }

        // Assumes the bar spans the full screen and the tabs have equal widths, as the weight-1
        // items built in refreshView do.
        int averageWidth = ScreenUtils.getScreenWidth(context) / tabTextViews.size(); //每个textView的平均宽度

        // Centers a 30dp-wide indicator in the tab's slot. Example: on a 1080px screen at density
        // 3 with 3 tabs, the average is 360 and the indicator is 90, so position 0 gives 135,
        // position 1 gives 495, and position -1 gives -225.
        offset = (averageWidth - ScreenUtils.dpToPx(context, 30)) / 2 + position * averageWidth;

        return offset;
    }

    private void trackTabExposure(View view, String item, int position) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("tabText", item);
        // The exposure key ends in d plus the tab index, so each tab reports its exposure
        // separately.
        UniApi.g().trackExposure("181.9659619.tab_bar.d" + position, view, dataMap);
    }

    @Override
    public void onClick(View v) {
        if (null != mTabSelectedListener && !CollectionUtils.isEmpty(tabTextViews)) {
            // A first tab that is not fully opaque is treated as an animation in progress, and the
            // click is dropped; the tag read below is the tab index set in refreshView.
            if (!isAnimRunning()) {
                UniApi.c().d(TAG, new StringBuilder("click pos: ").append((Integer) v.getTag()).toString());
                // Only notifies the listener; the bold title and the indicator change when
                // switchTabState is called.
                mTabSelectedListener.onTabSelected((Integer) v.getTag());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Emptying the lists makes onClick ignore clicks and makes the switchTabState loops do
        // nothing until refreshView rebuilds them.
        if (tabTextViews != null) {
            tabTextViews.clear();
        }
        if (indicatorViews != null) {
            indicatorViews.clear();
        }
        super.onDetachedFromWindow();
    }

    public void refreshView() {
        if (tabTextViews != null) {
            tabTextViews.clear();
        }
        if (indicatorViews != null) {
            indicatorViews.clear();
        }
        // Assumes setTabData ran first, since tabContainer is only assigned in doInit.
        tabContainer.removeAllViews();
        if (!CollectionUtils.isEmpty(tabDataList)) {
            for (int i = 0; i < tabDataList.size(); i++) {
                String currentItemTitle = tabDataList.get(i);

                if (tabTextViews == null || indicatorViews == null) {
                    continue;
                }
                //不超过3个样式
                if (tabDataList.size() <= 3) {
                    TextView item = new TextView(context);
                    item.setGravity(Gravity.CENTER);
                    // Zero width with weight 1 splits the row equally, which matches the
                    // averageWidth used by getTabOffset.
                    item.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    item.setEllipsize(TextUtils.TruncateAt.END);
                    item.setTextColor(Color.parseColor("#333333"));
                    item.setSingleLine();
                    item.setText(currentItemTitle);
                    // The tag equals i here because exactly one view is added to tabTextViews per
                    // iteration.
                    item.setTag(Integer.valueOf(tabTextViews.size()));
                    // The color selector, when present, replaces the plain gray set above.
                    ColorStateList oldcolors = getResources().getColorStateList(R.color.destination_selector_poi_foot_bar);
                    if (null != oldcolors) {
                        item.setTextColor(oldcolors);
                    }
                    item.setOnClickListener(this);
                    tabContainer.addView(item);
                    tabTextViews.add(item);
                    trackTabExposure(item, currentItemTitle, i);
                } else {
                    //大于3个样式
                    View itemLayout = LayoutInflater.from(context).inflate(R.layout.destination_poi_tab_bar_multi_item, tabContainer, false);
                    TextView tv_item_title = itemLayout.findViewById(R.id.tv_item_title);
                    View view_item_indicator = itemLayout.findViewById(R.id.view_item_indicator);
                    tv_item_title.setText(currentItemTitle);
                    // The tag goes on the whole item, so a click anywhere in it reports the index.
                    itemLayout.setTag(tabTextViews.size());
                    itemLayout.setOnClickListener(this);

                    // The first item gets a 15dp left margin and every later item 30dp, which
                    // spaces the tabs inside the scroll view.
                    if (i == 0) {
                        LinearLayout.LayoutParams mItemLayoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
                        mItemLayoutParams.leftMargin = ScreenUtils.dpToPx(context, 15);
                        itemLayout.setLayoutParams(mItemLayoutParams);
                    } else {
                        LinearLayout.LayoutParams mItemLayoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
                        mItemLayoutParams.leftMargin = ScreenUtils.dpToPx(context, 30);
                        itemLayout.setLayoutParams(mItemLayoutParams);
                    }

                    tabContainer.addView(itemLayout);
                    tabTextViews.add(tv_item_title);
                    indicatorViews.add(view_item_indicator);

                    trackTabExposure(itemLayout, currentItemTitle, i);
                }
            }
        }
    }

    public void setTabSelectedListener(TabSelectedListener listener) {
        this.mTabSelectedListener = listener;
    }

    private boolean isAnimRunning() {
        if (!CollectionUtils.isEmpty(tabTextViews)) {
            // Returns true when there are no tabs, so onClick also ignores clicks in that case.
            return !(tabTextViews.get(0).getAlpha() >= 0.999F);
        }
        return true;
    }

    public void switchTabState(int state) {

        // Accepts -1 (clear the selection) up to tabTextViews.size(); any other value is ignored
        // and selectedIndex keeps its value.
        if (null != tabTextViews && null != indicatorViews && state >= -1 && state <= tabTextViews.size()) {
            //不超过3个情况
            if (tabDataList.size() <= 3) {
                if (state < 0 || CollectionUtils.isEmpty(tabDataList)) {
                    indicatorView.setVisibility(View.GONE);
                } else {
                    indicatorView.setVisibility(View.VISIBLE);

                    // Animates only when the tab changes and the call is not the first selection
                    // of tab 0 from none; otherwise the indicator jumps straight to its offset.
                    if ((state != selectedIndex) && !(state == 0 && selectedIndex == -1)) {
                        int from = getTabOffset(selectedIndex);
                        int to = getTabOffset(state);

                        // Slides over 200 ms from the old tab's offset to the new one.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "translationX", from, to);
                        animator.setDuration(200);
                        animator.start();
                    } else {
                        indicatorView.setTranslationX(getTabOffset(state));
                    }
                }
            } else {
                //多个情况
                if (null != tabContainer && null != tabContainer.getChildAt(state)) {
                    View childAt = tabContainer.getChildAt(state);
                    int[] ints = new int[2];
                    childAt.getLocationOnScreen(ints);
                    // Scrolls by the tab's on-screen x minus half the screen width, which moves
                    // its left edge to the middle. For example, x 900 on a 1080px screen scrolls
                    // right by 360.
                    scrollView.smoothScrollBy(ints[0] - ScreenUtils.getScreenWidth(context) / 2, 0);
                }
                // Only the chosen item's indicator shows; the others are INVISIBLE, so they keep
                // their layout space.
                for (int i = 0; i < indicatorViews.size(); i++) {
                    View item = indicatorViews.get(i);
                    if (i == state) {
                        item.setVisibility(View.VISIBLE);
                    } else {
                        item.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Bolds the chosen title in both layouts; -1 leaves every title normal.
            for (int i = 0; i < tabTextViews.size(); i++) {
                TextView tab = tabTextViews.get(i);
                if (i == state) {
                    tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            selectedIndex = state;
        }
    }

    public int getTabSelectedState() {
        return selectedIndex;
    }

    public interface TabSelectedListener {
        void onTabSelected(int position);
    }
}
