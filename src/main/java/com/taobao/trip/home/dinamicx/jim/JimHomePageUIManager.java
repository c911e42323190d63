/*
 * Builds and drives the home page view tree: a root layout that stacks a hidden travel card
 * container, two header background images, two background animation views, a pull-to-refresh
 * layout hosting a ViewPager2 of tab fragments, and a bottom overlay. createView must run first,
 * because every other method reads the views and fields it creates. Tab data comes in through
 * updateHomeTabs. It rebuilds the adapter, rescans tab types into TabUIManager's shared static
 * indexes, then feeds the header and the fragments. Tab changes arrive from the title bar callback
 * or from pager swipes, and both reach selectTab, which syncs title bar style, refresh target,
 * poplayers and header state.
 */
package com.taobao.trip.home.dinamicx.jim;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.commonbusiness.fliggycontainer.Utils;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeRefreshController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeTitleBarStyleController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.dinamicx.jim.widgets.view.ZenvelixHomeTravelCardRootContainer;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.innertab.HomeTabAdapter;
import com.taobao.trip.home.innertab.HomeTabInterface;
import com.taobao.trip.home.innertab.TabHomeRecFragment;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.ai.AIAskSourceHelper;
import com.taobao.trip.home.innertab.ai.jsb.HomeAIHideTopJSPlugin;
import com.taobao.trip.home.innertab.destination.TabHomeDestFragment;
import com.taobao.trip.home.innertab.dynamic.h5.TabHomeDynamicH5Fragment;
import com.taobao.trip.home.innertab.model.HomeTabInfo;
import com.taobao.trip.home.innertab.model.HomeTabSubType;
import com.taobao.trip.home.innertab.sharedata.DestTabIdHelper;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.bottomoverlay.HomeBottomOverLay;
import com.taobao.trip.home.view.h5poplayer.HomeH5PoplayerController;
import com.taobao.trip.home.view.h5poplayer.HomeH5PoplayerHelper;
import com.taobao.trip.home.view.nativepoplayer.HomeNativePoplayerController;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeMultiFloorRefreshHeader;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomePageRefreshLayout;
import com.taobao.trip.home.view.switchtab.HomeTabSwitchBar;
import com.taobao.trip.home.view.switchtab.IHomeTabSelectCallback;
import com.taobao.trip.home.view.titlebar.HomeTitleBar;
import com.taobao.trip.home.view.titlebar.TinyTitleBarUtils;

import mivevan.android.appcompat.asyncview.ViewContext;
import mivevan.android.getit.GetIt;
import mivevan.android.poplayer.Poplayer;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with the title bar in createView, so the title bar calls onHomeTabSelected and
 * onHomeTabReselected on this instance.
 */
public class JimHomePageUIManager implements IHomeTabSelectCallback {

    private Context context;

    /**
     * Pixel height of the title bar, set in createView; topOffset and the animation view positions
     * are derived from it.
     */
    public int titleBarHeight;

    /**
     * Created in the constructor so it exists before createView, which later binds it to the views
     * and installs it as the pull-refresh listener.
     */
    public HomeRefreshController refreshController;
    private Fragment parentFragment;

    public ZenvelixHomePageRefreshLayout refreshLayout;
    public ZenvelixHomeMultiFloorRefreshHeader refreshHeader;
    public HomeTitleBar titleBar;
    public RecyclerView recyclerView;
    public FrameLayout contentContainer;
    public ZenvelixHomeTravelCardRootContainer travelCardContainer;
    public HomePageRootLayout rootLayout;
    private HomeH5PoplayerController h5PoplayerController;
    private HomeNativePoplayerController nativePoplayerController;

    /**
     * Full screen width and topOffset tall at the top of the root layout, so it covers the title
     * bar area plus the 6dp gap; topOffset must be set before this is called.
     */
    private FrameLayout.LayoutParams createMatrixImageParams() {
        return new FrameLayout.LayoutParams(DXScreenTool.getScreenWidth(context), topOffset);
    }

    /**
     * Sits directly under the matrix image, with top margin topOffset and height floatHeight, so
     * its bottom edge falls at getTotalHeaderHeight(), the same margin the content container uses.
     */
    private FrameLayout.LayoutParams createFitImageParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DXScreenTool.getScreenWidth(context), floatHeight);
        params.topMargin = topOffset;
        return params;
    }

    /**
     * The negative top margin puts the view's bottom edge at titleBarHeight plus 6dp, i.e. at
     * topOffset. For example, titleBarHeight 100px, a gap of 18px and a height of 300px give
     * topMargin 100 + 18 - 300 = -182, so the bottom lands at 118.
     */
    private FrameLayout.LayoutParams createLottieParams() {
        int height = UnitUtils.toPx(context, 188);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DXScreenTool.getScreenWidth(context), height);
        int margin = DXScreenTool.dip2px(context, 6);
        params.topMargin = titleBarHeight + margin - height;
        return params;
    }

    /**
     * Centred horizontally and anchored to the bottom, raised by the bottom tab height plus a gap
     * so it floats just above the tab bar.
     */
    private FrameLayout.LayoutParams createBottomOverlayParams() {
        int width = UnitUtils.toPx(context, 690);
        int height = UnitUtils.toPx(context, 114);
        int gap = UnitUtils.toPx(context, 12);
        int bottomMargin = Utils.getTabHeightPx() + gap;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = bottomMargin;
        return params;
    }

    public HomeBottomOverLay bottomOverLay;
    // 顶部背景，覆盖标题栏区域
    private ZenvelixImageView matrixImageView;
    // 标题栏下方的背景
    private ZenvelixImageView fitImageView;
    // 占位高度
    private int topOffset;
    // fit背景图高度
    private int floatHeight;
    // 背景动画
    private HashMap<String, ZenvelixLottieView> lottieViews;
    /**
     * Built in createView with the header height at that moment; it listens to both root layout
     * and RecyclerView scrolling, and the tab adapter is given it too.
     */
    public HomeTitleBarStyleController titleBarStyleController;
    /**
     * Created in createView from parentFragment; it backs the ViewPager2 and supplies the fragment
     * and tab info for each position.
     */
    HomeTabAdapter tabAdapter;

    /**
     * One page per tab; its current item is the index that the TabUIManager tab indexes refer to.
     */
    private ViewPager2 viewPager;

    public JimHomePageUIManager(Context context) {
        this.context = context;
        refreshController = new HomeRefreshController();
    }

    /**
     * Children are added to rootLayout in this z-order: travel card container, matrix image, fit
     * image, animation views, refresh layout, bottom overlay. Returns rootLayout for the caller to
     * attach. The RecyclerView passed in is handed to the recommend fragment later by
     * updateHomeTabs.
     */
    public View createView(RecyclerView recyclerView, Fragment parentFragment) {
        viewPager = new ViewPager2(context);
        // The pager is built in code rather than inflated, so it is given a unique id at runtime.
        viewPager.setId(View.generateViewId());
        this.parentFragment = parentFragment;
        tabAdapter = new HomeTabAdapter(parentFragment);
        viewPager.setAdapter(tabAdapter);
        this.recyclerView = recyclerView;
        rootLayout = new HomePageRootLayout(context);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        travelCardContainer = new ZenvelixHomeTravelCardRootContainer(context);
        travelCardContainer.setVisibility(View.GONE);
        rootLayout.addView(travelCardContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        matrixImageView = new ZenvelixImageView(context);
        matrixImageView.setScaleType(ImageView.ScaleType.MATRIX);
        fitImageView = new ZenvelixImageView(context);
        fitImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        titleBar = createHomeTitleBar();
        // titleBarHeight must be known before topOffset is computed and before any animation view
        // params are built.
        titleBarHeight = TinyTitleBarUtils.getTitleBarHeight(context);
        refreshHeader = new ZenvelixHomeMultiFloorRefreshHeader(context, titleBar);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the header measures to its own
        // desired size before it has a parent.
        refreshHeader.measure(0, 0);
        // topOffset and floatHeight are each set just before the matching params are created,
        // because the param factories read these fields.
        topOffset = titleBarHeight + DXScreenTool.dip2px(context, 6);
        rootLayout.addView(matrixImageView, createMatrixImageParams());
        floatHeight = DXScreenTool.dip2px(context, 81);
        rootLayout.addView(fitImageView, createFitImageParams());
        contentContainer = new FrameLayout(context);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Content starts below both header images, at topOffset + floatHeight.
        contentLayoutParams.topMargin = getTotalHeaderHeight();
        contentContainer.setLayoutParams(contentLayoutParams);
        lottieViews = new HashMap<>(4);
        // One full-width animation view per key, "recommend" and "mdd", layered above the header
        // images; the map is shared with the style and refresh controllers.
        String[] keys = {"recommend", "mdd"};
        for (int i = 0; i < keys.length; i++) {
            ZenvelixLottieView lottieAnimationView = new ZenvelixLottieView(context);
            rootLayout.addView(lottieAnimationView, createLottieParams());
            lottieViews.put(keys[i], lottieAnimationView);
        }
        // createRefreshLayout also adds the layout to rootLayout, so it sits above the images and
        // animation views.
        refreshLayout = createRefreshLayout(rootLayout);
        refreshLayout.enableTargetOffset(false);
        recyclerView.setPadding(0, 0, 0, 0);
        refreshLayout.setRefreshOffsetPx(0, refreshHeader.mTitleBarHeight, true);
        refreshLayout.setHeaderView(refreshHeader);
        titleBar.registerHomeTabCallback(this);
        titleBar.setBgImage(refreshHeader.getStatusBarAndTitleBarBgIv());
        // The style controller gets both background images, the animation views, the refresh
        // header and the current total header height.
        titleBarStyleController = new HomeTitleBarStyleController(titleBar, fitImageView, matrixImageView, lottieViews, refreshHeader, getTotalHeaderHeight());
        rootLayout.setOnScrolledListener(titleBarStyleController);
        recyclerView.addOnScrollListener(titleBarStyleController);
        // The pager is the refresh layout's content, so pull-to-refresh wraps every tab page.
        refreshLayout.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomOverLay = createBottomOverlay();
        rootLayout.addView(bottomOverLay, createBottomOverlayParams());
        bottomOverLay.setVisibility(View.GONE);
        // Runs after the overlay is added so the header is raised above its siblings within its
        // parent.
        refreshHeader.bringToFront();
        refreshController.bindViews(refreshLayout, refreshHeader, titleBar, travelCardContainer,
                refreshHeader.getRefreshHeaderTravelCardContainer(), lottieViews, matrixImageView, fitImageView, recyclerView, bottomOverLay, viewPager);
        refreshLayout.setOnPullRefreshListener(refreshController);
        refreshHeader.enableNormalRefreshHead(true);
        tabAdapter.setRefreshHandlers(refreshController, refreshLayout);
        tabAdapter.setTitleBarStyleController(titleBarStyleController);
        tabAdapter.setBottomOverLay(bottomOverLay);
        // Leaves page retention to ViewPager2's default; resetFragmentCache later widens the inner
        // RecyclerView cache to the tab count.
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // Starts on the recommend index as known now, without animation; updateHomeTabs later
        // moves to the default tab.
        viewPager.setCurrentItem(TabUIManager.recommendTabIndex, false);
        // 标记用户的滑动行为
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // True only during a drag gesture, so programmatic setCurrentItem calls skip the swipe
            // handling below.
            private boolean userScrolling = false;
            // 左右悬浮按钮已经开始滑出动画
            private boolean sideIconsAnimated = false;
            // 右侧的图标已经隐藏了
            private boolean rightIconHidden = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Acts only for a user drag between the ask tab and the page to its right;
                // positionOffset is 0 once a page is fully settled.
                if (userScrolling && positionOffset > 0 && position == TabUIManager.askTabIndex) {
                    // Fires once per gesture, when the swipe is between 15% and 85% of the way.
                    // The left region's visibility decides whether both side regions animate out
                    // or back in.
                    if (!sideIconsAnimated && positionOffset > 0.15d && positionOffset < 0.85D) {
                        // 左侧按钮有出现和消失的两种动画
                        if (titleBar.mLeftRootLayout.getVisibility() == View.VISIBLE) {
                            titleBar.animateLeftRegionLayout(false);
                            titleBar.animateRightRegionLayout(false);
                        } else {
                            titleBar.animateLeftRegionLayout(true);
                            titleBar.animateRightRegionLayout(true);
                        }
                        sideIconsAnimated = true;
                    }
                    // The hide event is posted once per gesture; the IDLE state clears the flag
                    // for the next one.
                    if (!rightIconHidden) {
                        HomeTinyEventBus.TinyEvent tinyEvent = new HomeTinyEventBus.TinyEvent();
                        tinyEvent.name = "aiask_hide_right_icon";
                        HomeTinyEventBus.getInstance().post(tinyEvent);
                        rightIconHidden = true;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    // On settling, every per-gesture flag is cleared. Side regions and the right
                    // icon are then set from the tab actually shown: visible on the ask tab,
                    // hidden on any other.
                    case ViewPager2.SCROLL_STATE_IDLE:
                        userScrolling = false;
                        sideIconsAnimated = false;
                        rightIconHidden = false;
                        TabUIManager.defaultEnabled = true;
                        if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.askTabIndex) {
                            titleBar.updateTopSideVisibility(true, true);
                            HomeTinyEventBus.TinyEvent tinyEvent = new HomeTinyEventBus.TinyEvent();
                            tinyEvent.name = "aiask_show_right_icon";
                            HomeTinyEventBus.getInstance().post(tinyEvent);
                        } else {
                            titleBar.updateTopSideVisibility(false, false);
                            HomeTinyEventBus.TinyEvent tinyEvent = new HomeTinyEventBus.TinyEvent();
                            tinyEvent.name = "aiask_hide_right_icon";
                            HomeTinyEventBus.getInstance().post(tinyEvent);
                        }
                        break;
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                        // 用户开始拖动
                        userScrolling = true;
                        TabUIManager.defaultEnabled = false;
                        HomeTrackHelper.trackClick(null, "horizon_scroll", "181.9476855.scroll_monitor.try_tab_scroll", null);
                        break;
                }
            }

            @Override
            public void onPageSelected(int index) {
                super.onPageSelected(index);
                // Only swipes are handled here; taps in the switch bar already arrive through
                // onHomeTabSelected.
                if (userScrolling) {
                    HomeTabSwitchBar tabSwitchBar = titleBar.mTabSwitchBarLayout;
                    if (tabSwitchBar != null) {
                        TabUIManager.defaultEnabled = true;
                        tabSwitchBar.mLastClickTime = 0L;
                        // TabUIManager still reports the previous tab here, because the switch bar
                        // is synced only below, so the track key reads from the old tab key to the
                        // new one.
                        int oldIndex = TabUIManager.getInstance().getCurrentTab();
                        if (oldIndex != index) {
                            HomeTrackHelper.trackClick(null, "horizon_scroll",
                                    "181.9476855.horizon_scroll.from_" + TabUIManager.getInstance().getTabKey(oldIndex) + "_to_" + TabUIManager.getInstance().getTabKey(index), null);
                            if (index == TabUIManager.askTabIndex) {
                                AIAskSourceHelper.setSource("journey_ask_table_horizontal");
                            }
                        }
                        // Brings the switch bar in line with the page the user swiped to.
                        titleBar.mTabSwitchBarLayout.manualSelectTab(viewPager.getCurrentItem(), false);
                    }
                }
            }
        });
        TabUIManager.getInstance().setContext(context);
        titleBar.mTabSwitchBarLayout.setHomeTabAdapter(tabAdapter);
        return rootLayout;
    }

    @Override
    public void onHomeTabSelected(int prePosition, int curPosition, boolean userSelect) {
        UniApi.getLogger().d("JimHomePageUIManager", "onHomeTabSelected prePosition=" + prePosition + " curPosition=" + curPosition + " userSelect=" + userSelect);
        // Ignores positions the adapter has no page for.
        if (tabAdapter.getItemCount() <= curPosition) {
            return;
        }
        // Evaluated as (not the ask tab and not an H5 tab) or header theme status not 2. So the
        // switch is delayed only when the target is the ask tab or an H5 tab and the theme status
        // is 2.
        if (TabUIManager.askTabIndex != curPosition && (!TabUIManager.hasH5Tab(curPosition)) || refreshHeader.getCurrentThemeStatus() != 2) {
            selectTab(prePosition, curPosition, userSelect);
            return;
        }
        // 旅行卡收起后再切换
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeTinyEventBus.TinyEvent tinyEvent = new HomeTinyEventBus.TinyEvent();
                tinyEvent.name = "close_travel_card";
                HomeTinyEventBus.getInstance().post(tinyEvent);
            }
        }, 200);
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectTab(prePosition, curPosition, userSelect);
            }
        }, 600);
    }

    /**
     * Switches the page first, then notifies TabUIManager, then syncs poplayer, tab bar, refresh
     * target, title bar style, tracking, header style and overlay.
     */
    private void selectTab(int prePosition, int curPosition, boolean userSelect) {
        viewPager.setCurrentItem(curPosition);
        TabUIManager.getInstance().onTabPageSelected(prePosition, curPosition, userSelect);
        // Leaving for any tab other than recommend removes an H5 poplayer from the host activity.
        // Failures are only logged, so the rest of the switch still runs.
        if (curPosition != TabUIManager.recommendTabIndex) {
            try {
                Activity topActivity = ViewContext.getActivity(context);
                Poplayer poplayer = GetIt.get(Poplayer.class);
                if (poplayer.hasPoplayer(topActivity)) {
                    poplayer.removePoplayer(topActivity);
                    FHomeMonitorTrackHelper.getInstance().trackEventWithSample("KEY_METRICS_AUTO_REMOVE_H5_POPLAYER", "非推荐tab，remove poplayer", null, false);
                    UniApi.getLogger().e("JimHomePageUIManager", "非推荐tab，remove poplayer");
                }
            } catch (Exception e) {
                UniApi.getLogger().e("JimHomePageUIManager", "actionOnHomeTabSelected error", e);
            }
        }
        if (curPosition == TabUIManager.askTabIndex) {
            // Posted to the pager so it runs after the page change. An only_flutter ask tab, or a
            // missing title bar, uses the JS plugin's native title bar change; otherwise
            // hideTabBar is called with 200.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (tabAdapter != null) {
                        if (tabAdapter.getAskSubType() == HomeTabSubType.only_flutter || titleBar == null) {
                            HomeAIHideTopJSPlugin.nativeChangeHomeTitleBar();
                        } else {
                            JimHomeTabBarIconManager.getInstance().hideTabBar(200);
                        }
                    }
                }
            });
        } else {
            // For other tabs the tab bar is shown at once. After 125ms the title bar is reset
            // unless the current tab type has become "ask" meanwhile, as after a quick second
            // switch to the ask tab.
            JimHomeTabBarIconManager.getInstance().showTabBar(200);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!"ask".equals(TabUIManager.getInstance().getCurrentTabType())) {
                        HomeAIHideTopJSPlugin.resetHomeTitleBar();
                    }
                }
            }, 125);
        }
        // The refresh target follows the selected page: a fragment implementing RefreshListener
        // gets pull-refresh callbacks, otherwise the listener is cleared. The background view
        // changes only for HomeTabInterface fragments and otherwise keeps its previous value.
        if (refreshController != null) {
            Fragment fragment = tabAdapter.getFragment(curPosition);
            if (fragment instanceof HomeRefreshController.RefreshListener) {
                refreshController.setRefreshListener((HomeRefreshController.RefreshListener) fragment);
            } else {
                refreshController.setRefreshListener(null);
            }
            if (fragment instanceof HomeTabInterface) {
                refreshController.setBackgroundView(((HomeTabInterface) fragment).getListView());
            }
        }
        // Title bar style is picked by tab kind, using that tab's entry in mBgThemeArray; a tab
        // that is not recommend, mdd or a registered H5 tab keeps the previous style.
        if (curPosition == TabUIManager.recommendTabIndex) {
            // 推荐tab
            titleBarStyleController.setRecommendStyle(refreshHeader.mBgThemeArray[curPosition]);
        } else if (curPosition == TabUIManager.mddTabIndex) {
            titleBarStyleController.setMddStyle(refreshHeader.mBgThemeArray[curPosition]);
        } else if (TabUIManager.hasH5Tab(curPosition)) {
            titleBarStyleController.setTabStyle(TabUIManager.getTabName(curPosition), refreshHeader.mBgThemeArray[curPosition]);
        }
        // Page tracking is on for the first selection (prePosition -1), or when either the old or
        // the new tab needs page tracking.
        if (prePosition == -1 || tabAdapter.needPageTrack(prePosition) || tabAdapter.needPageTrack(curPosition))
            TabUIManager.trackEnabled = true;
        else TabUIManager.trackEnabled = false;
        // When the header is at ZENVELIX_FLOOR_END, the travel card state is reapplied with style 2.
        // When it is refreshing, the header is left untouched. Otherwise a per-tab status of 2 is
        // shown as style 0, so style 2 is only ever set from the floor-end state.
        if (refreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END) {
            refreshController.applyTravelCardState(100);
            refreshHeader.changeStyle(2);
        } else if (refreshHeader.getCurrentState() != BaseRefreshHeaderState.RefreshState.REFRESHING) {
            // 非刷新和非旅行卡收起时
            refreshController.restoreHeaderVisibility();
            if (refreshHeader.mThemeStatus[curPosition] == 2) {
                refreshHeader.changeStyle(0);
            } else {
                refreshHeader.changeStyle(refreshHeader.mThemeStatus[curPosition]);
            }
        }
        if (bottomOverLay != null) {
            bottomOverLay.onHomeTabSelected(curPosition);
        }
    }

    /**
     * A fixed resource id gives the title bar a known view id.
     */
    private HomeTitleBar createHomeTitleBar() {
        HomeTitleBar homeTitleBar = new HomeTitleBar(context);
        homeTitleBar.setId(R.id.home_frg_searchbar);
        return homeTitleBar;
    }

    /**
     * Pull refresh is enabled on creation, and the layout fills the root layout.
     */
    private ZenvelixHomePageRefreshLayout createRefreshLayout(FrameLayout rootLayout) {
        ZenvelixHomePageRefreshLayout pageRefreshLayout = new ZenvelixHomePageRefreshLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pageRefreshLayout.enablePullRefresh(true);
        rootLayout.addView(pageRefreshLayout, params);
        return pageRefreshLayout;
    }

    private HomeBottomOverLay createBottomOverlay() {
        return new HomeBottomOverLay(context);
    }

    public void updateHeaderTabData(JSONArray tabData, int index) {
        refreshHeader.updateHeaderTabData(tabData, index);
    }

    /**
     * Recomputes header geometry from the stored titleBarHeight, which is not re-read here, and
     * reapplies params to every positioned view. From now on the matrix image scales with FIT_XY
     * instead of MATRIX.
     */
    public void refreshLayouts() {
        matrixImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        topOffset = titleBarHeight + DXScreenTool.dip2px(context, 6);
        floatHeight = DXScreenTool.dip2px(context, 81);
        titleBarStyleController.themeStatus = getTotalHeaderHeight();
        matrixImageView.setLayoutParams(createMatrixImageParams());
        fitImageView.setLayoutParams(createFitImageParams());
        for (ZenvelixLottieView lottieView : lottieViews.values()) {
            lottieView.setLayoutParams(createLottieParams());
        }
        titleBar.mTabSwitchBarLayout.updateLayout();
        bottomOverLay.setLayoutParams(createBottomOverlayParams());
    }

    /**
     * For example, titleBarHeight 100px plus 6dp (18px at density 3) gives topOffset 118; adding
     * floatHeight 81dp (243px) gives 361.
     */
    public int getTotalHeaderHeight() {
        return topOffset + floatHeight;
    }

    public Fragment getCurrentFragment() {
        return tabAdapter.getFragment(getCurrentPosition());
    }

    public void updateHomeTabs(JSONObject commonData, @NonNull JSONArray tabData, Bundle savedData, boolean isCache) {
        refreshController.userInputAllowed = HomeCommonDataUtils.isHorizonScrollEnabled(commonData);
        viewPager.setUserInputEnabled(refreshController.userInputAllowed);
        // The adapter may return different tab data, and that result replaces the argument for the
        // header update.
        tabData = tabAdapter.updateTabs(tabData, savedData, isCache);
        // Must run before updateHeaderTabs and the fragment lookups, because it sets the
        // recommend, mdd, ask and default indexes and resizes the header theme arrays.
        resetAskAndCountTabs();
        updateHeaderTabs(commonData, tabData, isCache, TabUIManager.defaultTabIndex);
        // The recommend fragment receives the shared RecyclerView, its search bar view and the
        // content container, and its list becomes the refresh background view.
        Fragment fragment = tabAdapter.getFragment(TabUIManager.recommendTabIndex);
        if (fragment instanceof TabHomeRecFragment) {
            ((TabHomeRecFragment) fragment).injectRecTabView(recyclerView, refreshHeader.getSearchBarView(TabUIManager.recommendTabIndex), contentContainer);
            if (fragment instanceof HomeTabInterface) {
                refreshController.setBackgroundView(((HomeTabInterface) fragment).getListView());
            }
        }
        fragment = tabAdapter.getFragment(TabUIManager.mddTabIndex);
        if (fragment instanceof TabHomeDestFragment) {
            ((TabHomeDestFragment) fragment).injectDestTabView(refreshHeader.getSearchBarView(TabUIManager.mddTabIndex));
        }
        // A failure while wiring H5 tabs is logged, and the rest of the update continues.
        try {
            for (Integer index : TabUIManager.getTabIndexes()) {
                fragment = tabAdapter.getFragment(index);
                if (fragment instanceof TabHomeDynamicH5Fragment) {
                    ((TabHomeDynamicH5Fragment) fragment).injectDynamicH5TabView(refreshHeader.getSearchBarView(index));
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("JimHomePageUIManager", "resetTab error", e);
        }
        if (parentFragment instanceof HomeRefreshController.RefreshListener) {
            setHomeRefreshListener((HomeRefreshController.RefreshListener) parentFragment);
        }
        // Sizes the pager's view cache to the tab count so no tab's view is dropped when it
        // scrolls off screen.
        resetFragmentCache(tabAdapter.getItemCount());
        viewPager.setCurrentItem(TabUIManager.defaultTabIndex, false);
    }

    // 回到推荐tab时恢复或重新请求h5 poplayer
    public void restorePoplayer() {
        // Only the recommend tab restores or requests a poplayer.
        int currentPosition = getCurrentPosition();
        if (currentPosition != TabUIManager.recommendTabIndex) {
            UniApi.getLogger().d("JimHomePageUIManager", "不是返回推荐tab，poplayer不回补");
            return;
        }
        UniApi.getLogger().d("JimHomePageUIManager", "返回推荐tab，尝试poplayer回补");
        // coldStart is saved before reset() so it can be put back if a cached poplayer is restored
        // instead of requested.
        boolean isPop = HomeH5PoplayerHelper.getInstance().coldStart;
        HomeH5PoplayerHelper.getInstance().reset();
        HomeH5PoplayerHelper.getInstance().markPageEnter();
        // leavingHome works as a one-shot flag: if it is set, this call clears it and skips the
        // request, though a cached poplayer may still be restored.
        boolean sendRequest = !HomeH5PoplayerHelper.leavingHome;
        if (!sendRequest) {
            HomeH5PoplayerHelper.leavingHome = false;
            UniApi.getLogger().d("JimHomePageUIManager", "前后台切换，不请求pop");
        }
        // The controller exists only after updateH5Poplayer has created it once.
        if (h5PoplayerController != null) {
            Activity topActivity = ViewContext.getActivity(context);
            try {
                // 先从缓存中拿过来自动恢复
                if (h5PoplayerController.tryRestorePoplayer(topActivity)) {
                    HomeH5PoplayerHelper.getInstance().coldStart = isPop;
                    return;
                }
            } catch (Exception e) {
                UniApi.getLogger().e("JimHomePageUIManager", "restoreTempH5Poplayer error", e);
            }
        }
        // 缓存不存在或者没展示就自动请求
        if (sendRequest) {
            HomeH5PoplayerHelper.getInstance().markMtopStart();
            HomeH5PoplayerHelper.requestH5Poplayer(context, new HomeDataCenterCallBack() {
                @Override
                public void onFinish(Object data) {
                    // The callback data is cast to JimHomePageModel, and its common data goes
                    // through the same path as a normal poplayer update.
                    JimHomePageModel pageModel = (JimHomePageModel) data;
                    HomeH5PoplayerHelper.getInstance().markMtopEnd();
                    // 展示poplayer
                    updateH5Poplayer(pageModel.common);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    UniApi.getLogger().e("JimHomePageUIManager", "updateH5Pop error");
                }
            });
        }
    }

    public void updateAiCameraEntry(JSONObject commonData, boolean isCache) {
        // Cached data is ignored; only fresh data updates the camera entry.
        if (isCache) return;
        refreshHeader.updateAiCameraEntry(commonData);
    }

    /**
     * The same listener goes to the refresh controller and, when it is present, to the recommend
     * tab fragment.
     */
    public void setHomeRefreshListener(HomeRefreshController.RefreshListener listener) {
        if (refreshController != null) {
            refreshController.setRefreshListener(listener);
            Fragment fragment = tabAdapter.getFragment(TabUIManager.recommendTabIndex);
            if (fragment instanceof TabHomeRecFragment) {
                ((TabHomeRecFragment) fragment).setRefreshListener(listener);
            }
        }
    }

    /**
     * ViewPager2 has no public access to its inner RecyclerView, so the private field is read by
     * reflection; any failure is logged and the default cache stays.
     * setItemViewCacheSize(itemCount) lets it keep up to itemCount off-screen item views.
     */
    private void resetFragmentCache(int itemCount) {
        if (viewPager == null) return;
        try {
            Field childHandlerField = ViewPager2.class.getDeclaredField("mRecyclerView");
            childHandlerField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) childHandlerField.get(viewPager);
            recyclerView.setItemViewCacheSize(itemCount);
        } catch (Exception e) {
            UniApi.getLogger().e("JimHomePageUIManager", e);
        }
    }

    /**
     * Rebuilds shared tab indexes from the adapter's tab infos. Ask and mdd reset to -1 and H5
     * tabs are cleared so entries from an older list cannot survive. The recommend index keeps its
     * old value until the recommend tab is found.
     */
    private void resetAskAndCountTabs() {
        // 重置tab信息
        List<HomeTabInfo> tabList = tabAdapter.getTabInfos();
        TabUIManager.h5TabCount = tabList.size();
        TabUIManager.askTabIndex = -1;
        TabUIManager.mddTabIndex = -1;
        TabUIManager.clearH5Tabs();
        JSONObject[] cacheTabs = new JSONObject[TabUIManager.h5TabCount];
        int[] themeStatus = new int[TabUIManager.h5TabCount];
        // For example, with recommend previously at 0 and a new list [mdd, recommend], slot 1
        // takes old entry 0 of both theme arrays, slot 0 starts as null and 0, and
        // recommendTabIndex becomes 1.
        for (int i = 0; i < tabList.size(); i++) {
            HomeTabInfo tab = tabList.get(i);
            String type = tab.getTabType();
            String subType = tab.getSubType();
            if ("ask".equals(type)) {
                // AI对话tab
                TabUIManager.askTabIndex = i;
            } else if ("mdd".equals(type)) {
                // 目的地tab
                TabUIManager.mddTabIndex = i;
            } else if ("recommend".equals(type)) {
                // The bounds check covers an index of -1 or one left over from a longer old list.
                if (TabUIManager.recommendTabIndex >= 0 && TabUIManager.recommendTabIndex < refreshHeader.mBgThemeArray.length) {
                    cacheTabs[i] = refreshHeader.mBgThemeArray[TabUIManager.recommendTabIndex];
                    themeStatus[i] = refreshHeader.mThemeStatus[TabUIManager.recommendTabIndex];
                }
                TabUIManager.recommendTabIndex = i;
            } else if ("h5".equals(type) && !TextUtils.isEmpty(subType)) {
                TabUIManager.registerH5Tab(i, subType);
            }
            UniApi.getLogger().d("JimHomePageUIManager", "update home tabs type:" + type + " position:" + i);
        }
        // Swapping in the new arrays drops the theme data of every tab except the recommend one.
        refreshHeader.mBgThemeArray = cacheTabs;
        refreshHeader.mThemeStatus = themeStatus;
        // The default tab is the recommend tab; if the new list has none, the earlier
        // recommendTabIndex is kept.
        TabUIManager.defaultTabIndex = TabUIManager.recommendTabIndex;
        TabUIManager.getInstance().resetToDefaultTab();
    }

    public void updateH5Poplayer(JSONObject data) {
        // Acts only when the H5 poplayer key is present. The controller is created lazily and
        // reused, and the first JSON object under the key is shown on the host activity.
        if (data != null && data.containsKey("s_vertical_homepage_h5_poplayer")) {
            if (h5PoplayerController == null) {
                h5PoplayerController = new HomeH5PoplayerController();
            }
            UniApi.getLogger().d("JimHomePageUIManager", "updateH5Pop:" + System.currentTimeMillis());
            Activity topActivity = ViewContext.getActivity(context);
            h5PoplayerController.showH5Poplayer(topActivity, HomeCommonDataUtils.getFirstJsonObject(data, "s_vertical_homepage_h5_poplayer"));
        }
    }

    public void updateNativePoplayer(JSONObject data) {
        // The native popup takes precedence over the H5 one.
        boolean isShowNativePoplayer = false;
        if (data != null && data.containsKey("s_vertical_homepage_native_poplayer")) {
            if (nativePoplayerController == null) {
                nativePoplayerController = new HomeNativePoplayerController(context);
            }
            isShowNativePoplayer = nativePoplayerController.show(HomeCommonDataUtils.getFirstJsonObject(data, "s_vertical_homepage_native_poplayer"));
        } else if (nativePoplayerController != null) {
            nativePoplayerController.close();
        }
        // The H5 path runs whenever the native popup was not shown, either because its key was
        // absent or because show returned false.
        if (isShowNativePoplayer) {
            return;
        }
        updateH5Poplayer(data);
    }

    void updateHeaderTabs(JSONObject commonData, JSONArray tabData, boolean isCache, int defaultTabIndex) {
        // Empty or null tab data only logs; otherwise header, title bar style and destination tab
        // ids are all refreshed from the same data.
        if (tabData != null && !tabData.isEmpty()) {
            refreshHeader.setHeaderData(tabData, commonData, defaultTabIndex, isCache);
            titleBarStyleController.bindData(commonData, isCache);
            titleBarStyleController.setRecTabStyle(commonData, isCache);
            DestTabIdHelper.getInstance().resetFromTabs(tabData);
        } else {
            UniApi.getLogger().e("JimHomePageUIManager", "tabData is null");
        }
    }

    @Override
    public void onHomeTabReselected(int index, boolean userSelect) {
        // Jumps without animation and reports the same index as both previous and current. None of
        // selectTab's style, refresh or poplayer syncing runs here.
        viewPager.setCurrentItem(index, false);
        TabUIManager.getInstance().onTabPageSelected(index, index, userSelect);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void updateFloatLayout(JSONObject commonData, boolean isCache) {
        // Cached data is ignored; fresh data updates the float layout with the flag set to true.
        if (isCache) return;
        bottomOverLay.updateFloatLayout(commonData, true);
    }
}
