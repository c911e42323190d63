/*
 * Shows a horizontally scrolling row of DestTabView tabs built from a JSON array and reports tab
 * clicks. setData rebuilds the row when it gets a different array and selects the default tab read
 * from the DXContainerEngine, so setContainerEngine must be called first for that default to
 * apply. Null or empty entries get no view, so view positions and array positions can differ.
 * dataIndexOf maps between them, and selection, click events and tracking all use array positions.
 * A click on an unselected tab posts a HomeTinyEventBus event with that position, restyles every
 * tab and records a click track.
 */
package com.taobao.trip.home.innertab.destination.gyl.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uniapi.UniApi;

public class DestIndicatorLayout2024 extends HorizontalScrollView {
    private transient static ISurgeon $surgeonFlag;
    private DestTabViewConfig config;
    private LinearLayout tabContainer;
    private DXContainerEngine containerEngine;
    private JSONArray tabData;
    /**
     * Array position (not view position) of the selected tab; a click on the tab at this position
     * is ignored.
     */
    private int selectedIndex = 0;
    /**
     * Tab selected after each rebuild. It keeps its previous value when no engine is set.
     */
    private int defaultIndex = 0;


    public DestIndicatorLayout2024(Context context) {
        this(context, null);
    }

    /**
     * 通过数据构建Tab
     */
    private View createTabView(JSONObject tabData, boolean isSelected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (View) surgeon.surgeon$dispatch("7", new Object[]{this, tabData, Boolean.valueOf(isSelected)});
        }
        // Null or empty entries yield no view. createAllTabs skips them, and dataIndexOf uses the
        // same rule when it counts views.
        if (tabData == null || tabData.isEmpty()) {
            return null;
        }
        DestTabView tabView = new DestTabView(getContext(), config);

        tabView.setData(tabData);
        if (isSelected) {
            tabView.selected();
        } else {
            tabView.unselected();
        }
        return tabView;
    }

    private void bindTabClicks() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        int tabSize = tabContainer.getChildCount();
        for (int i = 0; i < tabSize; i++) {
            DestTabView tabView = (DestTabView) tabContainer.getChildAt(i);
            // Each view's array position comes from dataIndexOf. A view whose entry is null is
            // logged and gets no click listener.
            if (tabData.getJSONObject(dataIndexOf(i)) == null) {
                UniApi.getLogger().e("ZenvelixIndicatorLayout", "tab value is null");
                continue;
            }
            // The position is fixed per view when listeners are bound, so every new array goes
            // through createAllTabs, which rebuilds views and listeners together.
            final int position = dataIndexOf(i);
            tabView.setOnClickListener(new OnClickListener() {
                private transient static ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    } else if (selectedIndex != position) {
                        UniApi.getLogger().d("TabPerfectViewPager", "当前点击-" + position);
                        HomeTinyEventBus.TinyEvent event = new HomeTinyEventBus.TinyEvent();
                        JSONObject data = new JSONObject();
                        event.name = "mdd_tab_gyl_first_tab";
                        event.data = data;
                        data.put("firstTabIndex", position);


                        HomeTinyEventBus.getInstance().post(event);

                        // 更新选中态
                        selectedIndex = position;
                        selectedItem(selectedIndex, true);
                    }
                }
            });
        }
    }

    /**
     * Maps a view index to its array position by counting only non-empty entries: for [A, {}, B],
     * view 1 maps to position 2. When the array is null or has too few non-empty entries,
     * childIndex is returned unchanged.
     */
    private int dataIndexOf(int childIndex) {
        int count = -1;
        for (int i = 0; tabData != null && i < tabData.size(); i++) {
            JSONObject item = tabData.getJSONObject(i);
            if (item != null && !item.isEmpty() && ++count == childIndex) {
                return i;
            }
        }
        return childIndex;
    }

    private void selectedItem(int position, boolean isClick) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(position), Boolean.valueOf(isClick)});
            return;
        }
        // Compares each view's array position with the target. A click is tracked only when
        // isClick is true, and views that are not DestTabView keep their style.
        int tabSize = tabContainer.getChildCount();
        for (int i = 0; i < tabSize; i++) {
            View tabView = tabContainer.getChildAt(i);
            if (dataIndexOf(i) == position) {
                if (isClick) {
                    select2024(position, tabView);
                    UniApi.getLogger().d("ZenvelixIndicatorLayout", "点击埋点" + i);
                }
                if (tabView instanceof DestTabView) {
                    ((DestTabView) tabView).selected();
                }
            } else if (tabView instanceof DestTabView) {
                ((DestTabView) tabView).unselected();
                // process tab style unselected
            }
        }
        // Runs after every restyle so the row is measured and laid out again with the new tab
        // styles.
        scrollToCenter(tabContainer);
    }

    /**
     * Tab点击打点
     */
    private void select2024(int position, View tabView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, tabView, Integer.valueOf(position)});
        } else {
            // Reads spm, trackArgs and trackName from the tab's entry. A position outside the
            // array skips tracking, and any exception while reading or tracking is logged so the
            // click still completes.
            if (tabData != null && tabData.size() > position) {
                try {
                    JSONObject clickTab = tabData.getJSONObject(position);
                    if (clickTab != null) {
                        String spmb = clickTab.getString("spm");
                        JSONObject trackArgs = clickTab.getJSONObject("trackArgs");
                        String res = clickTab.getString("trackName");
                        HomeTrackHelper.trackClick(tabView, res, spmb, trackArgs);
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("ZenvelixIndicatorLayout", e);
                }
            }
        }
    }

    /**
     * Measures the tab row again at exactly its current measured size and lays it out at its
     * current bounds, so restyled tabs are redrawn in place. The scroll offset is not changed
     * here.
     */
    private void scrollToCenter(LinearLayout tabLayout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, tabLayout});
            return;
        }
        if (tabLayout != null) {
            // 1.测量子View
            tabLayout.measure(
                    MeasureSpec.makeMeasureSpec(tabLayout.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(tabLayout.getMeasuredHeight(), MeasureSpec.EXACTLY)
            );
            // 2.布置子View位置
            tabLayout.layout(tabLayout.getLeft(), tabLayout.getTop(), tabLayout.getRight(), tabLayout.getBottom());
        }
    }

    /**
     * Builds the tab row as the scroll view's single child, centred vertically, with scroll bars
     * hidden. DestTabViewConfig supplies the tab height, spacing and edge margin used when tabs
     * are added.
     */
    public DestIndicatorLayout2024(Context context, AttributeSet attrs) {
        super(context, attrs);
        DXScreenTool.dip2px(context, 48);
        config = new DestTabViewConfig(context);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tabContainer, lp);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Adds nothing to the default size handling unless the hook takes the call.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)});
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setContainerEngine(DXContainerEngine containerEngine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, containerEngine});
            return;
        }
        // Only used to read the default tab, so it affects the next setData that receives a
        // different array.
        this.containerEngine = containerEngine;
    }

    public void setData(JSONArray data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        // 避免重复刷新
        if (tabData == null || tabData != data) {
            // Rebuilds only for a different array instance. Passing the same array again, even
            // with changed contents, keeps the current tabs and selection.
            this.tabData = data;
            if (containerEngine != null) {
                defaultIndex = containerEngine.getDefaultSelectedTab();
            }
            // Every rebuild resets the selection to the default and drops any earlier click.
            selectedIndex = defaultIndex;
            createAllTabs(selectedIndex);
            UniApi.getLogger().d("tabIndex", "设置数据,默认选中" + defaultIndex);
        }
    }

    /**
     * 创建Tab
     */
    private void createAllTabs(int selectedIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(selectedIndex)});
            return;
        }
        try {
            if (tabData == null || tabData.size() <= 0) {
                return;
            }
            // Clears the old tabs so a rebuild never appends to the previous row.
            if (tabContainer.getChildCount() != 0) {
                tabContainer.removeAllViews();
            }
            int startMargin = config.tabEdgeMargin;
            int allSize = tabData.size();
            for (int i = 0; i < allSize; i++) {
                JSONObject tabData = this.tabData.getJSONObject(i);
                View tabView = createTabView(tabData, (selectedIndex == i));
                if (tabView == null) {
                    continue;
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, config.tabHeight);
                // Margins follow array positions. The first entry gets tabEdgeMargin on its left
                // and the last on its right, and each side facing a neighbour gets half of
                // tabSpacing, so with tabSpacing 20 two adjacent tabs sit 10 + 10 = 20 apart.
                if (i == 0) {
                    lp.setMargins(startMargin, 0, config.tabSpacing / 2, 0);
                } else if (i == allSize - 1) {
                    lp.setMargins(config.tabSpacing / 2, 0, startMargin, 0);
                } else {
                    lp.setMargins(config.tabSpacing / 2, 0, config.tabSpacing / 2, 0);
                }
                tabContainer.addView(tabView, lp);
            }
            // Listeners are attached only after all views exist, because bindTabClicks walks the
            // finished row.
            bindTabClicks();
        } catch (Exception e) {
            // A failure while building is logged, and the tabs added so far stay in the row.
            UniApi.getLogger().e("ZenvelixIndicatorLayout", e);
        }
    }

}
