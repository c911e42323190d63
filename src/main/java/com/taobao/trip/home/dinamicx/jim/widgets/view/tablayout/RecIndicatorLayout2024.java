/*
 * Renders a horizontally scrolling row of RecTabView tabs from a JSON array and keeps one of them
 * selected. setData needs the container engine set first, because it reads the default selected
 * tab from it. It then resets the preload manager, rebuilds the tab views with edge-aware margins
 * and attaches click listeners. A click on an unselected tab posts a bus event with the new index,
 * restyles every tab, records click tracking and re-lays out the row at its current size.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.home.dinamicx.jim.guesslike.JimGuessLikeTabPreloadManager;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uniapi.UniApi;

public class RecIndicatorLayout2024 extends HorizontalScrollView {
  private LinearLayout tabContainer; // 内部用于承载 TabView 的容器
  private JSONArray tabItems;
  private DXContainerEngine containerEngine;
  private RecTabViewConfig config;//配置

  public RecIndicatorLayout2024(Context context) {
    this(context, null);
  }

  public RecIndicatorLayout2024(Context context, AttributeSet attrs) {
    super(context, attrs);
    config = new RecTabViewConfig(context);
    tabContainer = new LinearLayout(context);
    tabContainer.setOrientation(LinearLayout.HORIZONTAL);
    // All tabs live in this single horizontal LinearLayout, which is the scroll view's only child.
    addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    tabContainer.setGravity(Gravity.TOP);
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
  }


  // 创建单个 TabView（使用自定义的 RecTabView）
  private View createTabView(JSONObject item, boolean selected) {
    // A null or empty item yields no view, and setData then adds nothing for that position.
    if (item == null || item.isEmpty()) {
      return null;
    }
    RecTabView tabView = new RecTabView(getContext(),config);
    tabView.setData(item);
    if (selected) {
      tabView.selected();
    } else {
      tabView.unselected();
    }

    return tabView;
  }


  /**
   * selectedIndex follows clicks, while defaultIndex keeps the engine's initial choice from the
   * last setData.
   */
  private int selectedIndex = 0;
  private int defaultIndex = 0;


  private void bindTabClicks() {
    int childCount = tabContainer.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // Child i is paired with tabItems entry i, and a null entry leaves that child without a
      // click listener.
      RecTabView tabContent = (RecTabView) tabContainer.getChildAt(i);
      JSONObject indicatorItem = tabItems.getJSONObject(i);
      if (indicatorItem == null) {
        UniApi.c().e("ZenvelixIndicatorLayout", "tab value is null");
        continue;
      }
      String gulTabId = indicatorItem.getString("gulTabId");
      final int tabIndex = i;
      tabContent.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // 处理点击事件
          if (selectedIndex != tabIndex) {
            UniApi.c().d("TabPerfectViewPager", "当前点击-" + tabIndex);
            HomeTinyEventBus.TinyEvent event = new HomeTinyEventBus.TinyEvent();
            JSONObject jsonObject = new JSONObject();
            event.name = "rec_tab_gyl_first_tab";
            event.data = jsonObject;
            jsonObject.put("firstTabIndex", tabIndex);
            // The event is posted before selectedIndex and the tab styles change.
            HomeTinyEventBus.getInstance().post(event);


            // 更新选中状态
            selectedIndex = tabIndex;
            RecIndicatorLayout2024.this.refreshTabView(tabIndex, true);
            // The row is measured and laid out again after the selection styles change.
            RecIndicatorLayout2024.this.layoutTabContainer(tabContainer);
          }
        }
      });
    }
  }


  /**
   * 更新 TabView 的展示
   */
  private void refreshTabView(int position, boolean track) {
    // Exactly one child, the one at position, is styled as selected and the rest as unselected;
    // only that child is tracked, and only when track is true.
    for (int i = 0; i < tabContainer.getChildCount(); i++) {
      if (i == position) {
        View selectedView = tabContainer.getChildAt(i);
        if (track) {
          trackIndicatorClick(selectedView, position);
          UniApi.c().d("ZenvelixIndicatorLayout", "点击埋点" + position);
        }
        if (selectedView instanceof RecTabView) {
          ((RecTabView) selectedView).selected();
        }
      } else {
        View unSelectedView = tabContainer.getChildAt(i);
        if (unSelectedView instanceof RecTabView) {
          ((RecTabView) unSelectedView).unselected();
        }
      }
    }
  }


  /**
   * 点击事件埋点
   */
  private void trackIndicatorClick(View view, int tabIndex) {
    // An index outside tabItems skips tracking; errors while reading the tracking fields are
    // logged, not thrown.
    if (tabItems == null || tabItems.size() <= tabIndex) {
      return;
    }

    try {
      JSONObject tabData = tabItems.getJSONObject(tabIndex);
      if (tabData != null) {
        String spm = tabData.getString("spm");
        JSONObject trackArgs = tabData.getJSONObject("trackArgs");
        String trackName = tabData.getString("trackName");
        HomeTrackHelper.trackClick(view, trackName, spm, trackArgs);
      }
    } catch (Exception e) {
      UniApi.c().e("ZenvelixIndicatorLayout", e);
    }
  }

  private void layoutTabContainer(View container) {
    if (container != null) {
      // EXACTLY specs built from the current measured size force a fresh measure and layout of the
      // children without changing the container's own bounds.
      int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
      int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(container.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
      container.measure(measureSpecWidth, measureSpecHeight);
      container.layout(container.getLeft(), container.getTop(), container.getRight(), container.getBottom());
    }
  }

  public void setContainerEngine(DXContainerEngine containerEngine) {
    this.containerEngine = containerEngine;
  }

  /**
   * 设置 json 数据，并构建 TabView
   */
  public void setData(JSONArray items) {
    if (tabItems != null) {
      // Only the same array instance is skipped; a new array with equal contents is fully rebuilt.
      if (tabItems == items) {
        return;
      }
    }
    this.tabItems = items;
    this.defaultIndex = containerEngine.getDefaultSelectedTab();
    this.selectedIndex = this.defaultIndex;
    // 发送数据给预加载框架，后面进行预加载
    JimGuessLikeTabPreloadManager.getInstance().reset(tabItems);
    // The preload manager receives the new items and the current index before any view is built.
    JimGuessLikeTabPreloadManager.getInstance().currentIndex = selectedIndex;
    int index = defaultIndex;

    try {
      if (tabItems != null && tabItems.size() > 0) {
        final int tabMargin = config.sideMargin;
        // 清空已有 TabView
        if (tabContainer.getChildCount() != 0) {
          tabContainer.removeAllViews();
        }
        int dataSize = tabItems.size();
        for (int i = 0; i < dataSize; i++) {
          View tabView = createTabView(tabItems.getJSONObject(i), index == i);
          if (tabView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, config.tabHeight);
            if (i == 0) {
              // Outer tabs get sideMargin on their outer edge and half the gap inside. With
              // sideMargin 16 and tabGap 12, three tabs get left/right margins of 16/6, 6/6 and
              // 6/16, so neighbours sit 12 apart. A single tab takes this first branch and gets 16
              // on the left and 6 on the right.
              params.setMargins(tabMargin, 0, config.tabGap / 2, 0);
            } else if (i == dataSize - 1) {
              params.setMargins(config.tabGap / 2, 0, tabMargin, 0);
            } else {
              params.setMargins(config.tabGap / 2, 0, config.tabGap / 2, 0);
            }
            tabContainer.addView(tabView, params);
          }
        }
        // tab 点击事件
        bindTabClicks();
      }
    } catch (Exception e) {
      UniApi.c().e("ZenvelixIndicatorLayout", e);
    }
    UniApi.c().d("tabIndex", "设置数据,默认选中" + defaultIndex);
  }


  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }
}
