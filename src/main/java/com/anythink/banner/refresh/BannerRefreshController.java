/*
 * Schedules the automatic refresh of a banner view. startTimer reads the placement's settings,
 * picks a delay and starts a countdown whose task calls timeUpRefreshView on the banner, or stops
 * the timer once the view has been collected. setPlacementId, and for refresh mode 2 also
 * setAdapter, must be called before startTimer, because an empty placement id makes it return
 * without scheduling. The loading flag is set when a countdown starts and cleared when the
 * countdown fires.
 */
package com.anythink.banner.refresh;

import android.text.TextUtils;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.view.BaseBannerView;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.schedule.CountdownTimer;
import com.anythink.core.config.PlacementSetting;
import com.anythink.core.config.PlacementSettingManager;

import java.lang.ref.WeakReference;

/**
 * banner刷新的控制工具
 */
public class BannerRefreshController {
    private boolean loading = false;

    CountdownTimer refreshTimer;

    private Runnable timeUpTask;

    String placementId;

    CustomBannerAdapter adapter;

    /**
     * Held weakly so that the controller does not keep the banner view reachable; the timer task
     * checks it each time it fires.
     */
    WeakReference<BaseBannerView> bannerViewRef;

    public final void setAdapter(CustomBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public BannerRefreshController(BaseBannerView baseBannerView) {
        bannerViewRef = new WeakReference<>(baseBannerView);
        // Runs when the countdown ends. It clears loading first, then asks the view to refresh, or
        // cancels the timer if the view is gone.
        timeUpTask = new Runnable() {
            @Override
            public void run() {
                loading = false;
                BaseBannerView view = null;
                if (bannerViewRef != null) {
                    view = bannerViewRef.get();
                }
                if (view != null) {
                    view.timeUpRefreshView();
                } else {
                    stopTimer();
                }
            }
        };
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * 开启刷新计时
     */
    public final synchronized void startTimer() {
        // With no placement id, no settings can be read, so nothing is scheduled and any existing
        // timer keeps running.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        PlacementSetting setting = PlacementSettingManager.getInstance(com.anythink.core.common.callback.GlobalConfig2.getInstance().getContext()).getPlacementSetting(placementId);

        // 清除之前的refreshTimer
        if (refreshTimer != null) {
            // Any running countdown is cancelled before a new one starts, so repeated calls never
            // leave two timers firing; when auto refresh is off, this leaves no timer at all.
            stopTimer();
        }

        // Auto refresh needs both a settings object and a switch value of exactly 1; any other
        // value leaves the banner unrefreshed.
        if (setting != null && setting.getAutoRefreshSwitch() == 1) {
            loading = true;

            long refreshTime = 0L;
            // 刷新模式为2时，读取广告源的刷新时间
            if (setting.getRefreshMode() == 2) {
                if (adapter != null) {
                    AdRequest unitGroupInfo = adapter.getUnitGroupInfo();
                    if (unitGroupInfo != null) {
                        refreshTime = unitGroupInfo.getBidRefreshTime();
                    }
                }

            }

            // Falls back to the placement's auto refresh time when the mode is not 2, or when the
            // adapter, its request info or its bid refresh time yields nothing positive.
            if (refreshTime <= 0) {
                refreshTime = setting.getAutoRefreshTime();
            }

            // Enforces a floor of 2000. A configured 500 or 0 becomes 2000, while 30000 stays as
            // it is.
            if (refreshTime <= 2000L) {
                refreshTime = 2000L;
            }

            // 根据刷新时间开启定时器，控制刷新广告
            refreshTimer = new CountdownTimer(refreshTime, timeUpTask, false);
            refreshTimer.start();
        }
    }

    /**
     * 关闭刷新计时
     */
    public final synchronized void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        // Cleared so that a later startTimer or stopTimer sees no timer to cancel.
        refreshTimer = null;
    }


}
