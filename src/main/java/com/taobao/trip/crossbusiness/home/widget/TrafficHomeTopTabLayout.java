/*
 * Lays out a row of transport tabs (flight, car, bus, train) over a sliding background indicator
 * and tracks which tab is selected. initTabs keeps only items whose name matches one of the four
 * constants, builds an icon with selected and unselected states for each, and stores each tab's
 * non-empty label strings from its extras. Each tab's click handler moves the selection and shows
 * text labels on the other tabs. It then moves the indicator and reports the position and labelled
 * tabs to the listener. setTabSelected reuses that click path, so it has no effect until initTabs
 * has built the tabs.
 */
package com.taobao.trip.crossbusiness.home.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficHomeTopTabLayout extends FrameLayout {
    public TrafficHomeTopTabLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Background view added before the tab row, so the FrameLayout draws it beneath the icons; it
     * is one tab wide and is moved by x.
     */
    View indicator;

    /**
     * One pair per accepted tab, kept parallel to tabItems: index 0 is the unselected drawable,
     * index 1 the selected one.
     */
    private List<List<Integer>> tabIcons = new ArrayList<>();

    private List<TabItem> tabItems = new ArrayList<>();

    private LinearLayout tabContainer;

    private int indicatorBackground = R.drawable.bg_round_rect_gradinet_tl_tr_corner12;

    private boolean tinted;

    /**
     * Indicator slide time in milliseconds, used for every selection after the first.
     */
    private int bgAnimDuration = 600;

    /**
     * Indicator width in pixels, also used to place the indicator on the first selection.
     */
    int tabWidth;

    /**
     * Index of the selected tab; -1 means nothing is selected yet, which makes the next selection
     * jump the indicator instead of animating it.
     */
    int selectedPosition = -1;

    /**
     * Maps a tab name to its child index in tabContainer; a repeated name keeps the index of its
     * last tab.
     */
    HashMap<String, Integer> nameToPosition = new HashMap<>();
    /**
     * Label strings per tab name, taken from that tab's extras; written for any named item with
     * extras, even one whose name gets no tab.
     */
    HashMap<String, Map<String, String>> tagsByTab = new HashMap<>();
    /**
     * The label map shared with tagsByTab after the first click, so removals here also change the
     * map stored there.
     */
    Map<String, String> currentTags = new HashMap<>();

    /**
     * Set on the first click so currentTags is taken from the first clicked tab only and never
     * reassigned.
     */
    boolean tagsLoaded = false;

    /**
     * These names select the tab icons and are also the keys read from a tab's extras for label
     * text.
     */
    public static final String BUS = "bus";
    public static final String CAR = "car";
    public static final String TRAIN = "train";
    public static final String FLIGHT = "flight";


    /**
     * Resolves the name through nameToPosition; returns null before initTabs, for an empty name or
     * for a name with no tab.
     */
    public View getViewByName(String name) {
        if (tabContainer == null) return null;
        if (TextUtils.isEmpty(name)) return null;
        if (!nameToPosition.containsKey(name)) return null;
        int pos = nameToPosition.get(name);
        int count = tabContainer.getChildCount();
        return pos < 0 || pos > count ? null : tabContainer.getChildAt(pos);
    }

    /**
     * Returns null for a negative position such as the initial -1, which lets the click handler
     * skip deselecting when nothing was selected.
     */
    public View getViewByPosition(int position) {
        if (tabContainer == null) return null;
        int count = tabContainer.getChildCount();
        return position < 0 || position > count ? null : tabContainer.getChildAt(position);
    }

    /**
     * A null or empty list returns early and leaves the current tabs in place; otherwise all views
     * are rebuilt and the selection is cleared.
     */
    public void initTabs(List<TabItem> canTabs, boolean tinted) {
        if (canTabs == null || canTabs.size() == 0) return;
        this.tinted = tinted;
        tabIcons.clear();
        tabItems.clear();
        for (int i = 0; i < canTabs.size(); i++) {
            TabItem tabItem = canTabs.get(i);
            if (tabItem != null && !TextUtils.isEmpty(tabItem.name)) {
                String name = tabItem.name;
                //标签数据绑定
                JSONObject extras = tabItem.extras;
                // Only non-empty values for the four known keys are kept, e.g. extras
                // {"train":"x","car":""} give the map {train=x}.
                if (extras != null) {
                    HashMap<String, String> tagMap = new HashMap<>();
                    if (extras.containsKey(BUS) && !TextUtils.isEmpty(extras.getString(BUS))) {
                        tagMap.put(BUS, extras.getString(BUS));
                    }
                    if (extras.containsKey(CAR) && !TextUtils.isEmpty(extras.getString(CAR))) {
                        tagMap.put(CAR, extras.getString(CAR));
                    }
                    if (extras.containsKey(TRAIN) && !TextUtils.isEmpty(extras.getString(TRAIN))) {
                        tagMap.put(TRAIN, extras.getString(TRAIN));
                    }
                    if (extras.containsKey(FLIGHT) && !TextUtils.isEmpty(extras.getString(FLIGHT))) {
                        tagMap.put(FLIGHT, extras.getString(FLIGHT));
                    }
                    tagsByTab.put(name, tagMap);
                }
                // Names outside the four constants have no case and no default, so they get no
                // icon and no tab view.
                switch (name) {
                    case FLIGHT:
                        List<Integer> data1 = new ArrayList<>(2);
                        data1.add(R.drawable.ic_tab_flight_unselected);
                        data1.add(R.drawable.ic_tab_flight_selected);
                        tabIcons.add(data1);
                        tabItems.add(tabItem);
                        break;
                    case CAR:
                        List<Integer> data2 = new ArrayList<>(2);
                        data2.add(R.drawable.ic_tab_car_unselected);
                        data2.add(R.drawable.ic_tab_car_selected);
                        tabIcons.add(data2);
                        tabItems.add(tabItem);
                        break;
                    case BUS:
                        List<Integer> data3 = new ArrayList<>(2);
                        data3.add(R.drawable.ic_tab_bus_boat_selected);
                        data3.add(R.drawable.ic_tab_bus_boat_selected);
                        tabIcons.add(data3);
                        tabItems.add(tabItem);
                        break;
                    case TRAIN:
                        List<Integer> data4 = new ArrayList<>(2);
                        data4.add(R.drawable.ic_tab_train_unselected);
                        data4.add(R.drawable.ic_tab_train_selected);
                        tabIcons.add(data4);
                        tabItems.add(tabItem);
                        break;

                }
            }
        }

        // Clears the old indicator and row before rebuilding; resetting selectedPosition makes the
        // next selection jump rather than animate.
        removeAllViews();
        nameToPosition.clear();
        selectedPosition = -1;
        if (tabIcons.size() > 0) {
            // Splits the screen width less 16dp evenly, e.g. a 1080px screen at density 3 with
            // four tabs gives (1080 - 48) / 4 = 258px.
            tabWidth = ((int) UIUtils.getScreenWidth(getContext()) - UIUtils.dip2px(getContext(), 16)) / tabIcons.size();

            indicator = new View(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(indicatorBackground);
            this.addView(indicator);

            tabContainer = new LinearLayout(getContext());
            tabContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.addView(tabContainer);

            tabContainer.removeAllViews();
            for (int i = 0; i < tabIcons.size(); i++) {
                View tabItem = FrameLayout.inflate(getContext(), R.layout.traffic_home_top_tab_item_layout, null);
                // Zero width with weight 1 gives each tab an equal share of the row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                tabItem.setLayoutParams(lp);
                ZenvelixImageView tabImageView = (ZenvelixImageView) tabItem.findViewById(R.id.fi_top_tab_icon);
                TextView tabTextView = (TextView) tabItem.findViewById(R.id.tv_top_tab_tag);
                tabTextView.setVisibility(GONE);
                TabItem tabData = tabItems.get(i);
                tabImageView.setSelected(false);
                StateListDrawable stateListDrawable = new StateListDrawable();
                // The selected state of the image view, toggled on click, picks between the pair's
                // two drawables.
                stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), tabIcons.get(i).get(0), null));
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), tabIcons.get(i).get(1), null));

                if (tinted) {
                    stateListDrawable.setTint(Color.WHITE);
                }
                tabImageView.setImageDrawable(stateListDrawable);
                tabImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The single-entry tag carries the tab's name and index into the shared click
                // handler.
                HashMap<String,Integer> data = new HashMap<>();
                data.put(tabData.name, i);
                tabItem.setTag(data);
                nameToPosition.put(tabData.name, i);
                tabItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loop reads the one entry; if none were present, the name would stay
                        // empty and the position 0.
                        Map<String, Integer> tag = (Map<String, Integer>) v.getTag();
                        String tabName = "";
                        int position = 0;
                        for (String key : tag.keySet()) {
                            tabName = key;
                            position = tag.get(key);
                        }
                        // The first clicked tab decides the label map; if that tab had no extras,
                        // currentTags becomes null and no labels are ever shown.
                        if (!tagsLoaded) {
                            tagsLoaded = true;
                            if (tagsByTab != null) {
                                currentTags = tagsByTab.get(tabName);
                            }
                        }
                        // Clicking the already selected tab does nothing and does not notify the
                        // listener.
                        if (selectedPosition != position) {
                            //点击更改样式
                            View oldSelected = getViewByPosition(selectedPosition);
                            if (oldSelected != null) {
                                View mIconView = oldSelected.findViewById(R.id.fi_top_tab_icon);
                                mIconView.setSelected(false);
                            }
                            View mIconView = v.findViewById(R.id.fi_top_tab_icon);
                            mIconView.setSelected(true);
                            //隐藏所有标签
                            for (String key : nameToPosition.keySet()) {
                                View view = TrafficHomeTopTabLayout.this.getViewByName(key);
                                if (view != null) {
                                    View tv = view.findViewById(R.id.tv_top_tab_tag);
                                    tv.setVisibility(GONE);
                                }
                            }
                            if (currentTags != null) {
                                // Removes the clicked tab's own label for good: once a tab has
                                // been selected its label never reappears, e.g. with {train=x,
                                // bus=y} a click on train leaves only bus labelled.
                                if (currentTags.containsKey(tabName)){
                                    currentTags.remove(tabName);
                                }
                                for (String key : currentTags.keySet()) {
                                    View view = TrafficHomeTopTabLayout.this.getViewByName(key);
                                    if (view != null) {
                                        TextView tv = (TextView) view.findViewById(R.id.tv_top_tab_tag);
                                        String tag2Show = currentTags.get(key);
                                        tv.setText(tag2Show);
                                        tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // The first placement is computed from tabWidth rather than read from
                            // the tab view, so it also works before layout, e.g. position 2 with
                            // 258px tabs gives x = 516.
                            if (selectedPosition == -1) {
                                indicator.setX(tabWidth * position);
                            } else {
                                ObjectAnimator.ofFloat(indicator, "x", indicator.getX(), v.getX()).setDuration(bgAnimDuration).start();
                            }
                            selectedPosition = position;
                            // Position-to-name map of the tabs now showing a label; a label key
                            // with no tab is stored under a null position.
                            HashMap<Integer, String> tags = new HashMap<>();
                            if (currentTags != null) {
                                for (String key : currentTags.keySet()) {
                                    tags.put(nameToPosition.get(key), key);
                                }
                            }
                            if (tabSelectedListener != null) {
                                tabSelectedListener.onTabSelected(v, position, tags);
                            }
                        }

                    }
                });
                tabContainer.addView(tabItem);
            }
        }
    }


    public void setBgAnimDuration(int bgAnimDuration) {
        this.bgAnimDuration = bgAnimDuration;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    OnTabSelectedListener tabSelectedListener;

    /**
     * Receives the clicked tab view, its index and the labelled tabs as position to name.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(View tab, int position, HashMap<Integer, String> tags);
    }

    /**
     * Routes through the click handler, so selection, labels, indicator and listener all follow
     * the same path; an index at or past the tab count has no view and so does nothing.
     */
    public void setTabSelected(int position) {
        View tab = getViewByPosition(position);
        if (tab != null) {
            tab.performClick();
        }
    }

    public TrafficHomeTopTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrafficHomeTopTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TrafficHomeTopTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

    }

    /**
     * Input for initTabs: the name chooses the icon, and the extras may hold label text keyed by
     * the other tab names.
     */
    public static class TabItem {
        public TabItem(String name, JSONObject extra) {
            this.name = name;
            this.extras = extra;
        }

        public String name;
        public JSONObject extras;
    }
}
