/*
 * Drives the home title bar's theme images, Lottie animations and header style from scroll
 * position and per-tab theme JSON. setRecTabStyle, setRecommendStyle, setMddStyle and setTabStyle
 * read top and bottom image URLs and an optional Lottie URL from the JSON and pass them to
 * applyThemeImages. That method swaps the images, using a preloaded drawable as the background
 * until the real image arrives, and starts loading the tab's Lottie file. onScrolled2 compares the
 * tab list's top with the refresh header's bottom and uses the header state to pick style 0, 1 or
 * 2 and to play, pause or hide animations. The lottieViews map, keyed by tab name, is shared by
 * every step, and a view's enabled flag is set only once its animation has loaded.
 */
package com.taobao.trip.home.dinamicx.jim.uicontrol;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.home.dinamicx.jim.HomePageRootLayout;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreloadFirstScreenManager;
import com.taobao.trip.home.dinamicx.jim.monitor.resource.HomeResourceExceptionHelper;
import com.taobao.trip.home.dinamicx.jim.utils.HomeRecycleViewCanScrollUtil;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.utils.HomeImageViewMatrixUtils;
import com.taobao.trip.home.utils.HomeTrackingCacheManager;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeMultiFloorRefreshHeader;
import com.taobao.trip.home.view.titlebar.HomeTitleBar;

import mivevan.android.uniapi.UniApi;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 首页NavigationBar和Tab的一些联动样式，包括多品频道的样式，特殊推荐tab的样式，Ask的样式等
 *
 */
public class HomeTitleBarStyleController extends RecyclerView.OnScrollListener implements HomePageRootLayout.OnScrolledListener {
    /**
     * 多品频道2021样式
     */
    private ZenvelixImageView topImageView;
    private ZenvelixImageView bottomImageView;

    /**
     * Tab下滑lottie样式
     */
    HashMap<String, ZenvelixLottieView> lottieViews;

    /**
     * When null, setRecTabStyle and bindData return without doing anything.
     */
    public HomeTitleBar titleBar;
    public int themeStatus = 0;

    /**
     * 上滑下滑轮播样式
     */
    public ZenvelixHomeMultiFloorRefreshHeader refreshHeader;

    public HomeTitleBarStyleController(HomeTitleBar titleBar, ZenvelixImageView bottomImageView, ZenvelixImageView topImageView,
                                       HashMap<String, ZenvelixLottieView> lottieViews,
                                       ZenvelixHomeMultiFloorRefreshHeader refreshHeader, int themeStatus) {
        this.titleBar = titleBar;
        this.bottomImageView = bottomImageView;
        this.topImageView = topImageView;
        this.lottieViews = lottieViews;
        this.refreshHeader = refreshHeader;
        this.themeStatus = themeStatus;
    }

    /**
     * 隐藏所有lottie人偶动画
     *
     * @param lottieViews
     */
    public static void hideLottieViews(HashMap<String, ZenvelixLottieView> lottieViews) {
        // Only enabled views have a loaded animation to pause, but every view is hidden whether
        // enabled or not.
        for (ZenvelixLottieView mZenvelixLottieView : lottieViews.values()) {
            if (mZenvelixLottieView.isEnabled()) {
                mZenvelixLottieView.pauseAnimation();
            }
            mZenvelixLottieView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放当前Tab的lottie人偶动画
     *
     * @param lottieViews
     */
    public static void playCurrentTabLottie(HashMap<String, ZenvelixLottieView> lottieViews) {
        String curTabType = TabUIManager.getInstance().getCurrentTabName();
        playLottieByTabType(curTabType, lottieViews);
    }

    /**
     * 播放指定Tab的lottie人偶动画
     *
     * @param curTabType
     * @param lottieViews
     */
    private static void playLottieByTabType(String curTabType, HashMap<String, ZenvelixLottieView> lottieViews) {
        // Plays only a loaded animation that is not already running, so repeated scroll callbacks
        // do not restart it; this is also what makes the view visible again after hideLottieViews.
        ZenvelixLottieView mZenvelixLottieView = lottieViews.get(curTabType);
        if (mZenvelixLottieView != null && mZenvelixLottieView.isEnabled()) {
            LottieAnimationView animationView = mZenvelixLottieView.mLottieAnimationView;
            if (animationView != null && !animationView.isAnimating()) {
                mZenvelixLottieView.playAnimation();
                mZenvelixLottieView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换多品频道样式
     *
     * @param topImageUrl
     * @param bottomImageUrl
     * @param curTabType
     * @param lottieUrl
     */
    private void applyThemeImages(String topImageUrl, String bottomImageUrl, String curTabType, String lottieUrl) {
        // Both URLs must be non-empty; if either is missing, both images and their URLs are
        // cleared.
        if (!TextUtils.isEmpty(topImageUrl) && !TextUtils.isEmpty(bottomImageUrl)) {
            //背景图
            if (!TextUtils.equals(topImageView.getImageUrl(), topImageUrl)) {
                // A drawable preloaded for this view, keyed by its hash code, is set as the
                // background so something shows while setImageUrl loads.
                BitmapDrawable drawable = HomePreloadFirstScreenManager.getInstance().getPreloadedDrawable(topImageView, String.valueOf(topImageView.hashCode()), topImageUrl);
                if (drawable != null) {
                    topImageView.setBackground(drawable);
                }

                // On success the placeholder background is removed and the cache entry for this
                // URL is replaced with the new drawable under the view's hash code; the image
                // matrix is applied only when e() is non-null and h() is false.
                this.topImageView.succListener(new IPhenixListener() {
                    @Override
                    public boolean onHappen(PhenixEvent phenixEvent) {
                        SuccPhenixEvent succPhenixEvent = (SuccPhenixEvent) phenixEvent;

                        if (topImageView != null) {
                            if (topImageView.getBackground() instanceof BitmapDrawable) {
                                topImageView.setBackground(null);
                            }
                            if (succPhenixEvent.e() instanceof ReleasableBitmapDrawable) {
                                ((ReleasableBitmapDrawable) succPhenixEvent.e()).k();
                            }
                            HomePreloadFirstScreenManager.getInstance().removeCachedDrawable(topImageUrl);
                            HomePreloadFirstScreenManager.getInstance().cacheBannerDrawable(String.valueOf(topImageView.hashCode()), topImageUrl, succPhenixEvent.e());
                            if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                                HomeImageViewMatrixUtils.applyImageMatrix(topImageView);
                            }
                        }

                        return true;
                    }
                });
                this.topImageView.setImageUrl(topImageUrl);
            }

            // Same steps as the top image, except that no image matrix is applied.
            if (!TextUtils.equals(bottomImageView.getImageUrl(), bottomImageUrl)) {
                BitmapDrawable drawable = HomePreloadFirstScreenManager.getInstance().getPreloadedDrawable(bottomImageView, String.valueOf(bottomImageView.hashCode()), bottomImageUrl);
                if (drawable != null) {
                    bottomImageView.setBackground(drawable);
                }

                this.bottomImageView.succListener(new IPhenixListener() {
                    @Override
                    public boolean onHappen(PhenixEvent phenixEvent) {
                        SuccPhenixEvent succPhenixEvent = (SuccPhenixEvent) phenixEvent;
                        if (bottomImageView != null) {
                            if (bottomImageView.getBackground() instanceof BitmapDrawable) {
                                bottomImageView.setBackground(null);
                            }
                            if (succPhenixEvent.e() instanceof ReleasableBitmapDrawable) {
                                ((ReleasableBitmapDrawable) succPhenixEvent.e()).k();
                            }
                            HomePreloadFirstScreenManager.getInstance().removeCachedDrawable(bottomImageUrl);
                            HomePreloadFirstScreenManager.getInstance().cacheBannerDrawable(String.valueOf(bottomImageView.hashCode()), bottomImageUrl, succPhenixEvent.e());
                        }
                        return true;
                    }
                });
                this.bottomImageView.setImageUrl(bottomImageUrl);
            }

        } else {
            //直接清空图案
            bottomImageView.setBackground(null);
            topImageView.setBackground(null);
            bottomImageView.setImageUrl(null);
            topImageView.setImageUrl(null);
        }

        //lottie
        hideLottieViews(lottieViews);
        // Every animation is hidden first, so after this at most the current tab's view can show
        // again, and only once its new file loads.
        setCurrentTabLottie(curTabType, lottieUrl);
    }

    private void setCurrentTabLottie(String tabType, String lottieUrl) {
        UniApi.getLogger().d("ThemeManager", "setCurrentTabLottie tabType : " + tabType + " lottieUrl : " + lottieUrl);
        ZenvelixLottieView lottieView = lottieViews.get(tabType);
        if (lottieView != null) {
            // Disabled until loading succeeds, so the play, resume and pause helpers skip it for
            // now. An empty URL also removes the old animation, so a tab theme without a Lottie
            // file shows none.
            lottieView.setEnabled(false);
            if (TextUtils.isEmpty(lottieUrl)) {
                lottieView.setVisibility(View.GONE);
                lottieView.setAnimation(null,false);
            } else {
                lottieView.loop(true);
                ZenvelixLottieProvider.get()
                        .load(lottieUrl)
                        .needCache(true)
                        .into(lottieView, new TabLottieLoadCallback(this, tabType, lottieUrl, lottieView));
            }
        }
    }

    @Override
    public void onScrolled2(@NonNull RecyclerView imgRecyView, RecyclerView mTabRecycleView, @Nullable RecyclerView mTitleRecycleView, RecyclerView mContentRecycleView, int currentScrollY) {
        int refreshHeadHeight = refreshHeader.getRefreshHeadBottomY();
        View recyclerChildView = mTabRecycleView;
        int headerViewHeight = refreshHeadHeight;
        // Example: header bottom 300 and tab list top 350 give +50, so the method returns and
        // nothing changes while the tab list is still below the header; a top of 280 gives -20 and
        // the checks below run.
        int deltaViewHeight = recyclerChildView.getTop() - headerViewHeight;

        if (deltaViewHeight > 0) {
            return;
        }
        // Animations keep playing only in style 0 and away from the Ask tab; in any other case
        // visible ones are paused.
        if(refreshHeader.getCurrentThemeStatus() == 0){
            if (TabUIManager.getInstance().getCurrentTab() != TabUIManager.askTabIndex) {
                resumeCurrentTabLottie();
            } else {
                pauseVisibleLottie();
            }
        }else{
            pauseVisibleLottie();
        }

        BaseRefreshHeaderState.RefreshState refreshHeaderState = refreshHeader.getCurrentState();
        UniApi.getLogger().d("TitleBarStyle", "refreshHeaderState:" + refreshHeaderState);
        // While the user is pulling or the page is refreshing, the header style is left alone.
        if (refreshHeaderState != BaseRefreshHeaderState.RefreshState.REFRESHING && refreshHeaderState != BaseRefreshHeaderState.RefreshState.PULL_TO_REFRESH && refreshHeaderState != BaseRefreshHeaderState.RefreshState.RELEASE_TO_REFRESH) {
            // Any second-floor state forces style 2.
            if (refreshHeaderState == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END ||
                    refreshHeaderState == BaseRefreshHeaderState.RefreshState.PREPARE_TO_CLOSE_ZENVELIX_FLOOR ||
                    refreshHeaderState == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_START ||
                    refreshHeaderState == BaseRefreshHeaderState.RefreshState.PREPARE_TO_ZENVELIX_FLOOR) {

                if(refreshHeader.getCurrentThemeStatus() != 2){
                    refreshHeader.changeStyle(2);
                }
            } else {
                // At the top the current tab's animation plays and style 0 is set; after
                // scrolling, all animations are hidden and style 1 is set.
                if (HomeRecycleViewCanScrollUtil.isScrolledToTop(mTabRecycleView)) {
                    playCurrentTabLottie(lottieViews);
                    if(refreshHeader.getCurrentThemeStatus() != 0){
                        refreshHeader.changeStyle(0);
                    }

                    HomeTrackingCacheManager.getInstance().flush(); // 上滑到顶部的时候，需要上报一次
                } else {
                    hideLottieViews(lottieViews);
                    if(refreshHeader.getCurrentThemeStatus() != 1) {
                        refreshHeader.changeStyle(1);
                    }
                }
            }

        }
    }

    /**
     * 恢复当前Tab已展示的lottie动画
     */
    private void resumeCurrentTabLottie() {
        ZenvelixLottieView lottieView = lottieViews.get(TabUIManager.getInstance().getCurrentTabName());
        // Unlike playLottieByTabType this never makes a view visible, so an animation hidden by
        // scrolling stays hidden.
        if (lottieView != null && lottieView.isEnabled() && lottieView.getVisibility() == View.VISIBLE) {
            LottieAnimationView animationView = lottieView.mLottieAnimationView;
            if (animationView != null && !animationView.isAnimating()) {
                lottieView.playAnimation();
            }
        }
    }

    /**
     * Pauses but does not hide, so resumeCurrentTabLottie can continue the current tab's animation
     * later.
     */
    public void pauseVisibleLottie() {
        Collection<ZenvelixLottieView> views = this.lottieViews.values();
        Iterator<ZenvelixLottieView> iterator = views.iterator();

        while (iterator.hasNext()) {
            ZenvelixLottieView item = iterator.next();
            if (item != null && item.isEnabled() && item.getVisibility() == View.VISIBLE) {
                item.pauseAnimation();
            }
        }

    }

    /**
     * A null object clears the destination theme. If either image URL is empty, nothing is applied
     * and the previous images stay.
     */
    public void setMddStyle(JSONObject bgObj) {
        boolean isEmptyMDD = bgObj == null;
        if (isEmptyMDD) {
            applyThemeImages(null, null, "mdd", null);
        } else {
            String mddTopImageUrl = bgObj.getString("topImage2021");
            String mddBottom = bgObj.getString("bottomImage2021");
            String lottieUrl = bgObj.getString("animationFileSource");
            if (!TextUtils.isEmpty(mddTopImageUrl) && !TextUtils.isEmpty(mddBottom)) {
                applyThemeImages(mddTopImageUrl, mddBottom, "mdd", lottieUrl);
            }
        }
    }

    /**
     * No Lottie URL is passed, so the tab's animation is cleared and hidden each time its style is
     * applied.
     */
    public void setTabStyle(String tabType, JSONObject bgObj) {
        boolean isEmpty = bgObj == null;

        if (isEmpty) {
            applyThemeImages(null, null, tabType, null);
            UniApi.getLogger().e("TitleBarStyle", "bg is null " + tabType);
        } else {
            String topImageUrl = bgObj.getString("topImage2021");
            String bottomImageUrl = bgObj.getString("bottomImage2021");

            if (!TextUtils.isEmpty(topImageUrl) && !TextUtils.isEmpty(bottomImageUrl)) {
                applyThemeImages(topImageUrl, bottomImageUrl, tabType, null);
            }
        }
    }

    /**
     * The URLs are passed without checking, so an empty one clears both images in
     * applyThemeImages.
     */
    public void setRecommendStyle(JSONObject bgObj) {
        boolean isEmpty = bgObj == null;

        if (isEmpty) {
            applyThemeImages(null, null, "recommend", null);
        } else {
            String topImageUrl = bgObj.getString("topImage2021");
            String bottomImageUrl = bgObj.getString("bottomImage2021");
            String lottieUrl = bgObj.getString("animationFileSource");

            applyThemeImages(topImageUrl, bottomImageUrl, "recommend", lottieUrl);
        }
    }

    public void setRecTabStyle(JSONObject jSONObject, boolean switchTab) {
        if (titleBar == null) {
            return;
        }

        JSONObject bgObj = HomeCommonDataUtils.getTopBackground(jSONObject);

        // The header gets the same background object first, then the images and animation are
        // applied.
        refreshHeader.initRecTabTitleBarTheme(bgObj, switchTab);

        setRecommendStyle(bgObj);
    }

    public void bindData(JSONObject data, boolean secondFloor) {
        if (titleBar == null) {
            return;
        }
        titleBar.bindData(data, secondFloor);
    }

    /**
     * Only defers to the base class; the scroll handling is in onScrolled2.
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int deltaX, int deltaY) {
        super.onScrolled(recyclerView, deltaX, deltaY);
    }

    /**
     * Receives the Lottie load result for one tab's view and makes that view usable or hides it.
     */
    private static class TabLottieLoadCallback  implements RequestCreator.ZenvelixRequestCallback {
        final HomeTitleBarStyleController controller;
        final String  tabType;
        final String  lottieUrl;
        final ZenvelixLottieView       lottieView;

        TabLottieLoadCallback
        (HomeTitleBarStyleController controller, String tabType, String lottieUrl, ZenvelixLottieView lottieView) {
            super();
            this.controller = controller;
            this.tabType = tabType;
            this.lottieUrl = lottieUrl;
            this.lottieView = lottieView;
        }

        public void onFail() {
            // Posted to the view so its visibility and enabled state change on the thread that
            // owns it; the load error is reported right away.
            lottieView.post(new Runnable() {
                public void run() {
                    lottieView.setVisibility(View.GONE);
                    lottieView.setEnabled(false);
                }
            });
            HomeResourceExceptionHelper.reportLottieLoadError(lottieUrl);
        }

        public void onSuccess() {
            UniApi.getLogger().d("ThemeManager", "onSuccess lottie tabType : " + tabType + " lottieUrl : " + lottieUrl);
            // Enabling first lets playCurrentTabLottie start this view if it belongs to the
            // current tab and the header is in style 0. Otherwise it stays hidden and plays only
            // if it is already visible.
            lottieView.setEnabled(true);
            if(controller.refreshHeader.getCurrentThemeStatus() == 0){
                HomeTitleBarStyleController.playCurrentTabLottie(controller.lottieViews);
            }
            if (lottieView.getVisibility() == View.VISIBLE) {
                lottieView.playAnimation();
            }
        }
    }
}
