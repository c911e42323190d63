/*
 * Turns the refresh layout's callbacks (pull distance, header state, second-floor and travel-card
 * transitions) into header restyling, event tracking and navigation. Two looks alternate:
 * travel-card style (white backgrounds, side header views gone, lotties hidden, pager swiping off)
 * and default style (transparent, side views shown, current tab lottie playing, swiping back on
 * when allowed). When the travel card is fully shown its content view moves from the primary to
 * the secondary container, and it moves back when the card is about to hide. Most callbacks use
 * the views stored by bindViews without null checks, so bindViews has to run before the layout
 * reports anything. Delayed work (video resume, closing the second floor) is posted to a
 * main-looper handler.
 */
package com.taobao.trip.home.dinamicx.jim.uicontrol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.home.dinamicx.jim.JimHomeTabBarIconManager;
import com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger.HomeDynamicTriggerManager;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeDiyEventUtils;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.FHomeTopServiceContainer;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.OrientationSensorEventHelper;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeMultiFloorRefreshHeader;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomePageRefreshLayout;
import com.taobao.trip.home.view.refreshlayout.ZenvelixRefreshLayoutStateListener;
import com.taobao.trip.home.view.refreshlayout.secondfloor.HomeSecondFloorModel;
import com.taobao.trip.home.view.refreshlayout.travelcard.ZenvelixHomeTravelCardContainer;
import com.taobao.trip.home.view.titlebar.HomeTitleBar;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import app.util.StringBundleFactory;

/**
 * Listener subclass whose overrides are driven by the refresh layout; it also forwards pull
 * distance and refresh to an optional RefreshListener.
 */
public class HomeRefreshController extends ZenvelixRefreshLayoutStateListener {

    /**
     * Values handed to multiFloorHeader.changeStyle: the travel-card look uses 2, restoring uses
     * 0.
     */
    public static final int style_normal = 0;
    public static final int style_travel_card_show = 2;

    /**
     * Travel-card states for applyTravelCardState: only 100 lets the primary container show the
     * card; 101, used on the second-floor paths, applies the same white look with the card
     * disabled.
     */
    public static final int travel_card_state_refresh = 100;
    public static final int travel_card_state_master = 101;

    private View backgroundView;
    private View leftHeaderView;
    private View rightHeaderView;
    private View secondFloorLogoView;
    /**
     * Public gate checked by restoreHeaderVisibility; while false, restoring the default look
     * leaves pager swiping disabled.
     */
    public boolean userInputAllowed = true;
    /**
     * True only while the last reported header state is NONE.
     */
    private boolean refreshIdle = true;
    /**
     * Set by applyTravelCardState; onPullDistance checks it so the travel-card style is applied
     * once per pull rather than on every distance update.
     */
    private boolean travelCardShowEnabled = false;
    /**
     * Full title-bar corner radius in pixels, computed in bindViews from the header's dp constant.
     */
    private int cornerRadiusPx;
    private HashMap<String, ZenvelixLottieView> lottieViews;
    private HomeTitleBar titleBar;
    private ViewPager2 viewPager;
    ZenvelixHomePageRefreshLayout refreshLayout;
    private ZenvelixHomeTravelCardContainer primaryTravelCardContainer;
    private ZenvelixHomeTravelCardContainer secondaryTravelCardContainer;
    private ZenvelixHomeMultiFloorRefreshHeader multiFloorHeader;
    private RefreshListener refreshListener;
    /**
     * True from onTravelCardShown until onTravelCardWillHide; while set, pull-distance restyling
     * stops, the delayed video resume is allowed and refresh events report "1".
     */
    private volatile boolean travelCardShowing = false;
    /**
     * Limits the second-floor trigger vibration to one per pull; cleared when the second floor
     * returns to hidden.
     */
    private boolean vibrated = false;
    /**
     * Main-looper handler, so the delayed runnables below touch views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Moves the travel content only when the source holds a view and the target is empty;
     * otherwise it does nothing, so repeated calls cannot place the view twice.
     */
    private void moveTravelContentView(ZenvelixHomeTravelCardContainer from, ZenvelixHomeTravelCardContainer to) {
        if (from != null && to != null && from.getTravelContentView() != null) {
            if (to.getTravelContentView() == null) {
                // The view is captured before from.removeFromParent() runs, then set on the target
                // at the target's own index with full width and wrap-content height.
                View contentView = from.getTravelContentView();
                from.removeFromParent();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                to.setTravelContentView(contentView, to.getTravelContentViewIndex(), layoutParams);
            }
        }
    }

    public void setBackgroundView(View view) {
        this.backgroundView = view;
    }

    public void bindViews(ZenvelixHomePageRefreshLayout refreshLayout, ZenvelixHomeMultiFloorRefreshHeader
            multiFloorHeader, HomeTitleBar titleBar, ZenvelixHomeTravelCardContainer
                                  primaryTravelCardContainer, ZenvelixHomeTravelCardContainer
                                  secondaryTravelCardContainer, HashMap<String, ZenvelixLottieView> lottieViews, View
                                  leftHeaderView, View rightHeaderView, View backgroundView, View secondFloorLogoView,
                          ViewPager2 viewPager) {
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.primaryTravelCardContainer = primaryTravelCardContainer;
        this.secondaryTravelCardContainer = secondaryTravelCardContainer;
        this.leftHeaderView = leftHeaderView;
        this.rightHeaderView = rightHeaderView;
        this.backgroundView = backgroundView;
        this.multiFloorHeader = multiFloorHeader;
        this.lottieViews = lottieViews;
        this.secondFloorLogoView = secondFloorLogoView;
        this.viewPager = viewPager;
        // Uses the title bar's context, so titleBar must be non-null here; for example 16 dp at
        // density 3 gives 48 px.
        this.cornerRadiusPx = DXScreenTool.dip2px(this.titleBar.getContext(), ZenvelixHomeMultiFloorRefreshHeader.CORNER_RADIUS_DP);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Applies the state first, then always switches the header to style 2, whichever state was
     * passed.
     */
    public void applyTravelCardStyle(int travelCardState) {
        applyTravelCardState(travelCardState);
        this.multiFloorHeader.changeStyle(style_travel_card_show);
    }

    public void applyTravelCardState(int travelCardState) {
        // Any value other than 100 falls into the disabling branch.
        if (travelCardState == travel_card_state_refresh) {
            this.travelCardShowEnabled = true;
            this.primaryTravelCardContainer.enableToShow(true);
        } else {
            this.travelCardShowEnabled = false;
            this.primaryTravelCardContainer.enableToShow(false);
        }

        this.leftHeaderView.setVisibility(View.GONE);
        this.rightHeaderView.setVisibility(View.GONE);
        if (this.backgroundView != null) {
            // The white rectangle is inset by the background view's top padding, so the padded
            // strip at the top is left uncovered.
            this.backgroundView.setBackground(this.makeWhiteBackgroundDrawable());
        }

        // Opaque white, the same colour as the background drawable.
        this.titleBar.setBackgroundColor(Color.WHITE);
        this.multiFloorHeader.getHomeTopRadiusView().setBackgroundColor(Color.WHITE);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        this.multiFloorHeader.setRefreshHeadHintTextColor(-1);
        // Alpha 0 hides the status-bar area drawn by the header while the travel-card look is on.
        this.multiFloorHeader.setStatusBarAlpha(0f);
        HomeTitleBarStyleController.hideLottieViews(this.lottieViews);
        if (this.viewPager != null) {
            // Swiping between pages is blocked while the travel-card look is active.
            this.viewPager.setUserInputEnabled(false);
        }

    }

    /**
     * Undoes applyTravelCardStyle: visibility and colours first, then header style 0.
     */
    public void restoreDefaultStyle() {
        this.restoreHeaderVisibility();
        this.multiFloorHeader.changeStyle(style_normal);
    }

    /**
     * Resets colours and visibility but leaves the header style alone; restoreDefaultStyle adds
     * the style change.
     */
    public void restoreHeaderVisibility() {
        this.travelCardShowEnabled = false;
        this.multiFloorHeader.setTitleBarRadius(0);
        this.leftHeaderView.setVisibility(View.VISIBLE);
        this.rightHeaderView.setVisibility(View.VISIBLE);
        this.primaryTravelCardContainer.enableToShow(false);
        if (this.backgroundView != null) {
            this.backgroundView.setBackgroundColor(Color.TRANSPARENT);
        }

        this.titleBar.setBackgroundColor(Color.TRANSPARENT);
        this.multiFloorHeader.getHomeTopRadiusView().setBackgroundColor(Color.TRANSPARENT);
        // -6710887 is the ARGB int 0xFF999999, an opaque grey for the hint text.
        this.multiFloorHeader.setRefreshHeadHintTextColor(-6710887);
        HomeTitleBarStyleController.playCurrentTabLottie(this.lottieViews);
        // Swiping comes back only if userInputAllowed is still true.
        if (this.viewPager != null && userInputAllowed) {
            this.viewPager.setUserInputEnabled(true);
        }

    }

    public boolean isRefreshIdle() {
        return this.refreshIdle;
    }

    /**
     * Static, so it can be tracked without an instance; the argument is the current epoch
     * milliseconds as a string.
     */
    public static void trackTravelCardAuto() {
        HashMap<String, String> args = new HashMap<>();
        args.put("time", "" + System.currentTimeMillis());
        JimHomeDiyEventUtils.trackEventAsync("zenvelix_home_travel_card_auto", args);
    }

    private Drawable makeWhiteBackgroundDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(Color.WHITE);
        return new InsetDrawable(drawable, 0, this.backgroundView == null ? 0 : this.backgroundView.getPaddingTop(), 0, 0);
    }

    @Override
    public void onPullDown() {
        // Every pull first returns the header to the default look, then fires the "OnPullDown"
        // dynamic trigger with an empty parameter map.
        restoreDefaultStyle();
        HomeDynamicTriggerManager.getInstance().triggerEvent("OnPullDown", new HashMap<String, Object>());
    }

    @Override
    public void onSecondFloorAnimationStart() {
        UniApi.getLogger().d("TopService", "二楼动画开始");
        // This logo is made visible again only on the fully-shown-to-hidden path.
        if (this.secondFloorLogoView != null) {
            this.secondFloorLogoView.setVisibility(View.GONE);
        }
        JimHomeTabBarIconManager.getInstance().hideTabBar(100);

        this.multiFloorHeader.hideSecondFloorLogo();
    }

    @Override
    public void onSecondFloorAutoHide() {
        UniApi.getLogger().d("TopService", "二楼自动隐藏");
        // Auto-hide hides the second floor before restoring the default look.
        this.multiFloorHeader.hideSecondFloor();
        restoreDefaultStyle();
    }

    @Override
    public void onSecondFloorAutoShow() {
        UniApi.getLogger().d("TopService", "二楼自动展示");
        this.multiFloorHeader.showSecondFloor();
        // State 101 gives the white travel-card look with the travel card itself disabled.
        applyTravelCardStyle(101);
        HomeSecondFloorModel topModel = multiFloorHeader.getSecondFloorModel();
        // Without a second-floor model, the exposure below is skipped.
        if (topModel == null) {
            return;
        }
        JSONObject args = new JSONObject();
        args.put("contentId", topModel.contentId);
        args.put("state", "auto_half");
        HomeTrackHelper.trackManualExposure(topModel.spm, 666, args);
    }

    @Override
    public void onSecondFloorFullyShownToHidden() {
        // Clearing vibrated lets the next trigger vibrate again.
        vibrated = false;
        UniApi.getLogger().d("TopService", "二楼完全展示回到不可见");
        // Brings back the tab bar hidden in onSecondFloorAnimationStart.
        JimHomeTabBarIconManager.getInstance().showTabBar(0);
        this.multiFloorHeader.hideSecondFloor();
        restoreDefaultStyle();
        if (this.secondFloorLogoView != null) {
            this.secondFloorLogoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSecondFloorPartlyShownToHidden() {
        // Same reset as the fully-shown path, but tab bar and logo visibility are left as they
        // are.
        vibrated = false;
        UniApi.getLogger().d("TopService", "二楼从部分可见到不可见");
        this.multiFloorHeader.hideSecondFloor();
        restoreDefaultStyle();
    }

    @Override
    public void onSecondFloorFullyShown() {
        UniApi.getLogger().d("TopService", "二楼完全展示");

        // Records a "full" exposure, then, only when jumpUrl is non-empty, tracks a click, opens
        // the second-floor page with the url and background image, sets the fade transition and
        // schedules closing the second floor. An empty url leaves the second floor open.
        final HomeSecondFloorModel topModel = multiFloorHeader.getSecondFloorModel();
        if (topModel != null) {
            JSONObject args = new JSONObject();
            args.put("contentId", topModel.contentId);
            args.put("state", "full");
            HomeTrackHelper.trackManualExposure(topModel.spm, 666, args);
            final String url = topModel.jumpUrl;
            if (!TextUtils.isEmpty(url)) {
                // The activity comes from the header view's context and is used below without a
                // null check.
                final Activity activity = ViewContextUtils.getActivity(multiFloorHeader);
                Bundle bundle = StringBundleFactory.stringBundle("url", url);
                bundle.putString("home_second_floor_image", topModel.backgroundUrl);
                JSONObject clickArgs = new JSONObject();
                clickArgs.put("contentId", topModel.contentId);
                HomeTrackHelper.trackClick(multiFloorHeader, "Second_Floor", topModel.spm, clickArgs);
                HomeNavUtils.openPage(activity, "page://second_floor", "Second_Floor", topModel.spm, bundle, null);
                activity.overridePendingTransition(R.anim.home_secondfloor_fade_in, R.anim.home_secondfloor_fade_out);
                // Closing the second floor is deferred by 1000 ms on the main thread rather than
                // done inline.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.closeSecondFloor();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onSecondFloorTriggerReached() {
        // Vibrates at most once until vibrated is cleared by a hidden transition.
        if (this.vibrated) {
            return;
        }
        vibrated = true;
        // A 30 ms vibration through the system vibrator service.
        Vibrator vibrator = (Vibrator) titleBar.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
    }

    @Override
    public void onSecondFloorPartlyShown() {
        UniApi.getLogger().d("TopService", "二楼从部分可见");
        // Partial display shows the second floor and applies the same white look as auto-show,
        // without tracking.
        this.multiFloorHeader.showSecondFloor();
        applyTravelCardStyle(101);
    }

    @Override
    public void onStateChanged(BaseRefreshHeaderState.RefreshState oldState, BaseRefreshHeaderState.RefreshState newState) {
        // Any state other than NONE marks the refresh as busy.
        if (newState == BaseRefreshHeaderState.RefreshState.NONE) {
            refreshIdle = true;
        } else {
            refreshIdle = false;
        }
    }

    @Override
    public void onTravelCardHidden() {
        UniApi.getLogger().d("TopService", "完全不可见");
        UniApi.getLogger().d("TopService", "因完全不可见变成正常状态");
        // Reverses onTravelCardShown: forced landscape off and the orientation sensor
        // unregistered.
        OrientationSensorEventHelper.getInstance().setForceLandscape(false);
        OrientationSensorEventHelper.getInstance().unregisterSensor();
        restoreDefaultStyle();
        // Video resumes 500 ms after the card is fully hidden; unlike onTravelCardShown, this
        // runnable does not check travelCardShowing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DXVideoViewManager.getInstance().resume(titleBar.getContext());
            }
        }, 500);
    }

    @Override
    public void onTravelCardWillHide() {
        UniApi.getLogger().d("TopService", "即将不可见");
        // Cleared first, so a pending resume from onTravelCardShown is skipped and pull restyling
        // resumes.
        travelCardShowing = false;
        View currentContentView = secondaryTravelCardContainer.getTravelContentView();
        // The content is told it is closing while it still sits in the secondary container, before
        // moving back to the primary one.
        if (currentContentView instanceof FHomeTopServiceContainer) {
            ((FHomeTopServiceContainer) currentContentView).onTravelCardClosing();
        }
        moveTravelContentView(secondaryTravelCardContainer, primaryTravelCardContainer);
        multiFloorHeader.setTitleBarRadius(0);
        // pause
        DXVideoViewManager.getInstance().pause(titleBar.getContext());
    }

    @Override
    public void onTravelCardStartShow() {
        UniApi.getLogger().d("TopService", "开始可见");
        // Vibrates on every start of showing; the vibrated flag is not consulted here.
        Vibrator vibrator = (Vibrator) titleBar.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
    }

    @Override
    public void onTravelCardShowing() {

    }

    @Override
    public void onPullDistance(int totalDistance) {
        // The listener gets every distance, including those after the guards below return early.
        if (this.refreshListener != null) {
            this.refreshListener.onPullDistance(totalDistance);
        }

        if (this.titleBar == null) {
            return;
        }

        // 代表旅行卡状态已经确认，不能改变滚动效果
        if (travelCardShowing) {
            return;
        }

        // Switches to the travel-card look once per pull: distance is positive, the header
        // supports the card, it is not idle, and the look is not already on.
        if (totalDistance > 0 && this.multiFloorHeader.isTravelCardEnable() && this.multiFloorHeader.getCurrentState() != BaseRefreshHeaderState.RefreshState.NONE && !travelCardShowEnabled) {
            UniApi.getLogger().d("TopService", "因滑动变成行中状态");
            this.applyTravelCardStyle(100);
        }

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(titleBar.getContext());

        // Status-bar alpha fades linearly over the first status-bar height; with a 60 px status
        // bar, 0 gives 1, 30 gives 0.5, and 60 or more gives 0. Negative distances also fall to 0.
        float alpha = 1;
        if (totalDistance == 0) {
            alpha = 1;
        } else if (totalDistance > 0 && totalDistance <= statusBarHeight) {
            alpha = 1 - (float) totalDistance / statusBarHeight;
        } else {
            alpha = 0;
        }

        // The radius grows only after the status bar has faded; with 60 px and a 48 px radius, 60
        // gives 0, 90 gives 24, 120 gives 48, and beyond 120 or below 0 the full 48 is kept.
        if (alpha == 0) {
            int radius = cornerRadiusPx;
            if (statusBarHeight <= totalDistance && totalDistance <= statusBarHeight * 2) {
                radius = (int) ((totalDistance - statusBarHeight) / (float) statusBarHeight * cornerRadiusPx);
            }
            multiFloorHeader.setTitleBarRadius(radius);
        }

        multiFloorHeader.setStatusBarAlpha(alpha);

    }

    @Override
    public void onRefresh() {

        // The refresh event is tracked before the listener is told, and records whether the travel
        // card is showing.
        trackRefreshEvent();

        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }

    }

    @Override
    public void onTravelCardShown() {
        // Set first, so pull restyling freezes and the delayed resume below may run.
        travelCardShowing = true;
        trackTravelCard();
        UniApi.getLogger().d("TopService", "完全可见");
        OrientationSensorEventHelper.getInstance().registerSensor();
        OrientationSensorEventHelper.getInstance().setForceLandscape(true);
        // After this move the content lives in the secondary container, which the lines after it
        // read from.
        moveTravelContentView(this.primaryTravelCardContainer, this.secondaryTravelCardContainer);
        this.applyTravelCardStyle(100);
        // Sets the full corner radius, which onPullDistance can no longer change while
        // travelCardShowing is set.
        multiFloorHeader.setTitleBarRadius(cornerRadiusPx);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the resume if the card began hiding within the 500 ms.
                if (travelCardShowing) {
                    // resume
                    DXVideoViewManager.getInstance().resume(titleBar.getContext());
                }
            }
        }, 500);
        View currentContentView = secondaryTravelCardContainer.getTravelContentView();
        if (currentContentView instanceof FHomeTopServiceContainer) {
            ((FHomeTopServiceContainer) currentContentView).exposeCurrentItem();
            ((FHomeTopServiceContainer) currentContentView).onTravelCardShowed();
        }
    }

    /**
     * Tracks the card reaching full display with the current epoch milliseconds.
     */
    private void trackTravelCard() {
        HashMap<String, String> args = new HashMap<>();
        args.put("time", "" + System.currentTimeMillis());
        JimHomeDiyEventUtils.trackEventAsync("zenvelix_home_travel_card", args);
    }

    private void trackRefreshEvent() {
        HashMap<String, String> args = new HashMap<>();
        args.put("time", "" + System.currentTimeMillis());
        args.put("isTravelCardShow", travelCardShowing ? "1" : "0");
        JimHomeDiyEventUtils.trackEventAsync("zenvelix_home_refresh", args);
    }

    /**
     * Optional callback set through setRefreshListener; both calls are forwarded from this class's
     * overrides.
     */
    public interface RefreshListener {
        void onPullDistance(int totalDistance);

        void onRefresh();
    }

    /**
     * Has source retention only, so it is not kept in compiled classes; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeRefreshHeadType {
    }
}
