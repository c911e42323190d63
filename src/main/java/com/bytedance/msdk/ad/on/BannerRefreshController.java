/*
 * Keeps a banner container view filled with ads and, when a refresh interval is configured, swaps
 * in a new ad on a timer. Two RewardAdController instances are kept: an active one, whose ad is on
 * screen and which answers the getters and setters, and a pending one that preloads the next ad. A
 * delayed task on a background looper hops to the main thread, shows the pending ad in the
 * container, and 250 ms later destroys the old active manager, promotes the pending one and starts
 * preloading another. The timer runs only while the container is attached and visible, and stops
 * when the ad is dismissed or the controller is destroyed.
 */
package com.bytedance.msdk.ad.on;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.EcpmInfo;
import com.bytedance.msdk.api.AdInfoItem;
import com.bytedance.msdk.api.ad.banner.listener.AdEventListener;
import com.bytedance.msdk.api.ad.banner.listener.BannerAdListener;
import com.bytedance.msdk.api.ad.banner.listener.LoadCallback;
import com.bytedance.msdk.api.request.AdInfo2;
import com.bytedance.msdk.common.thread.ThreadUtils2;
import com.bytedance.msdk.core.MediationManager;
import com.bytedance.msdk.core.config.AdConfig;
import com.bytedance.msdk.core.config.ConfigItem;
import com.bytedance.msdk.core.views.RefreshableBannerView;
import com.bytedance.msdk.util.AdUtils;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.bridge.ad.ItemListBridge;
import com.bytedance.sdk.openadsdk.bridge.ad.SimpleBridge;
import com.bytedance.sdk.openadsdk.bridge.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.media.player.bridge.callback.PlayCallback;
import com.bytedance.sdk.openadsdk.ui.dialog.bridge.listener.BridgeDialogListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BannerRefreshController {
    private final SoftReference<Context> contextRef;
    /**
     * Source of every getter and setter result below; replaced each time a refresh succeeds.
     */
    private RewardAdController activeManager;
    /**
     * Preloads the next ad; null until the container is first attached with a non-zero interval.
     */
    private RewardAdController pendingManager;
    private AdInfo2 adRequest;
    private BannerAdListener listener;
    private AdEventListener eventListener;
    /**
     * Refresh period in milliseconds; 0 turns refreshing off, and it stays 0 unless the slot
     * config supplies an accepted value.
     */
    private int refreshInterval = 0;
    private final Handler backgroundHandler;
    private final Handler mainHandler;
    private RefreshableBannerView bannerView;
    /**
     * Start as empty references so get() returns null until setActivity or setDislikeDialog is
     * called.
     */
    private SoftReference<Activity> activityRef = new SoftReference<>(null);
    private SoftReference<BridgeDialogListener> interactionRef = new SoftReference<>(null);
    private SoftReference<TTDislikeDialogAbstract> dislikeDialogRef = new SoftReference<>(null);

    public BannerRefreshController(Context context) {
        this.contextRef = new SoftReference<>(context);
        this.activeManager = new RewardAdController(context);

        // With a null context no container is built, so getAdView always returns null and only the
        // attach and visibility callbacks are skipped.
        if (context != null) {
            this.bannerView = new RefreshableBannerView(context);
            this.bannerView.addOnAttachStateChangeListener(this.attachListener);
            this.bannerView.setVisibilityChangeListener(new RefreshableBannerView.VisibilityChangeListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    if (visible) {
                        // A non-zero interval is required, so becoming visible never starts a
                        // timer while refreshing is off.
                        if (refreshInterval == 0) {
                            return;
                        }
                        scheduleRefresh(BannerRefreshController.this);
                    } else {
                        cancelRefresh(BannerRefreshController.this);
                    }
                }
            });
        }

        // Posted refreshTask runs on this looper, and the main handler handles the view work it
        // triggers.
        this.backgroundHandler = new Handler(ThreadUtils2.getBackgroundLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            // Attaching preloads the next ad, unless one is already kept, and starts the timer.
            // Detaching stops the timer but keeps the preloaded manager.
            if (refreshInterval == 0) {
                return;
            }
            if (pendingManager == null) {
                createPendingManager(BannerRefreshController.this);
            }
            scheduleRefresh(BannerRefreshController.this);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            cancelRefresh(BannerRefreshController.this);
        }
    };

    private final BannerAdListener forwardListener = new BannerAdListener() {
        @Override
        public void onAdDismissed() {
            // Dismissal stops the timer before the outside listener hears of it, so no later
            // refresh replaces a dismissed banner.
            cancelRefresh(BannerRefreshController.this);
            if (listener != null) {
                listener.onAdDismissed();
            }
        }

        @Override
        public void onAdShown(View view) {
            if (listener != null) {
                listener.onAdShown(view);
            }
        }

        @Override
        public void onAdClicked(View view) {
            if (listener != null) {
                listener.onAdClicked(view);
            }
        }

        @Override
        public void onAdError(AdError error) {
            if (listener != null) {
                listener.onAdError(error);
            }
        }
    };

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The task fires on the background looper, but views must be changed on the main
            // thread, so all of its work is posted there.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread; returning here also skips the reschedule
                    // below, so the timer stops.
                    if (refreshInterval == 0) {
                        return;
                    }

                    // With no preloaded manager nothing is shown and no new refresh is scheduled.
                    if (pendingManager != null) {
                        View expressView = pendingManager.showAd(contextRef.get());
                        if (expressView != null) {
                            bindDialogs(pendingManager);

                            if (bannerView != null) {
                                bannerView.showView(expressView);
                            }

                            // Once the new view is shown, drop the old ad and start loading the next one
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activeManager != null) {
                                        activeManager.destroy();
                                    }
                                    // The promotion must come before createPendingManager, which
                                    // overwrites pendingManager; in the other order the ad on
                                    // screen would lose its only reference.
                                    activeManager = pendingManager;
                                    createPendingManager(BannerRefreshController.this);
                                }
                            }, 250);
                        } else {
                            // When the preloaded ad yields no view, it is thrown away and a fresh
                            // one starts loading, so the next tick tries again.
                            if (pendingManager != null) {
                                pendingManager.destroy();
                            }
                            createPendingManager(BannerRefreshController.this);
                        }

                        // Reschedules at once for either outcome, so the next tick is counted from
                        // now and not from the delayed swap.
                        scheduleRefresh(BannerRefreshController.this);
                    }
                }
            });
        }
    };

    /**
     * A null request leaves the interval unchanged.
     */
    private void updateRefreshInterval(AdInfo2 request) {
        if (request == null) {
            return;
        }

        AdConfig riConfig = MediationManager.getInstance().getAdConfig(request.getSlotId(), 1, 100);
        if (riConfig != null) {
            int value = riConfig.getInt(1);
            // Only intervals between 10 and 180 seconds are accepted
            if (value >= 10000 && value <= 180000) {
                // For example, 30000 gives a refresh every 30 s, while 5000 or 200000 is ignored
                // and the previous interval, initially 0, is kept.
                refreshInterval = value;
            }
        }
    }

    /**
     * The dislike dialog and the activity-plus-listener pair are bound independently, so either
     * can be set without the other; both need the manager's adapter to be non-null.
     */
    private void bindDialogs(@NonNull RewardAdController manager) {
        TTDislikeDialogAbstract dislikeDialog = dislikeDialogRef.get();
        if (dislikeDialog != null) {
            if (manager.adapter != null) {
                manager.adapter.bindDialog(dislikeDialog);
            }
        }

        Activity activity = activityRef.get();
        BridgeDialogListener interaction = interactionRef.get();
        if (activity != null && interaction != null) {
            if (manager.adapter != null) {
                manager.adapter.bindDialog(activity, interaction);
            }
        }
    }

    /**
     * Clearing the handler first keeps at most one refresh queued, so repeated attach and
     * visibility events do not stack timers.
     */
    static void scheduleRefresh(BannerRefreshController controller) {
        controller.backgroundHandler.removeCallbacksAndMessages(null);
        controller.backgroundHandler.postDelayed(controller.refreshTask, controller.refreshInterval);
    }

    static void cancelRefresh(BannerRefreshController controller) {
        controller.backgroundHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Nothing happens if the context has been collected, leaving the old pending manager in place.
     */
    static void createPendingManager(BannerRefreshController controller) {
        if (controller.contextRef != null) {
            Context context = controller.contextRef.get();
            if (context != null) {
                controller.pendingManager = new RewardAdController(context);
                controller.pendingManager.setShowListener(controller.forwardListener);
                // The controller's current listeners are copied onto each new manager, so
                // listeners set after load still reach managers created by later refreshes.
                controller.pendingManager.setCustomViewProvider(controller.eventListener);

                // The interval is re-read from the slot config before each preload, so a config
                // change takes effect at the next refresh.
                controller.updateRefreshInterval(controller.adRequest);
                // Preloads pass no callback; only the first load through load() reports success or
                // failure to a caller.
                controller.pendingManager.initAd(controller.adRequest, null);
            }
        }
    }

    public boolean isReady() {
        if (activeManager != null) {
            List<ConfigItem> configItems;
            try {
                // If reading the config items throws, the readiness check still runs with a null
                // list.
                configItems = activeManager.getConfigItems();
            } catch (Throwable e) {
                e.printStackTrace();
                configItems = null;
            }
            AdConfig slotConfig = activeManager.slotConfig;
            String configVersion = slotConfig != null ? slotConfig.getVersion() : null;
            // Readiness is decided by AdUtils from the active manager's slot, cache, settings,
            // session and config version; the pending manager is not consulted.
            return AdUtils.isAdReady(activeManager.adSlot.getAdUnitId(), activeManager.adSlot.getAdType(),
                    activeManager.adSlot.getRequestType(), activeManager.adCache, activeManager.slotSettings,
                    new AtomicBoolean(activeManager.adSlot.isBidding()), activeManager.loadSession,
                    activeManager.adCache.getCachedAds(), configItems, configVersion);
        }

        // Returned only when no active manager exists.
        return false;
    }

    public List<EcpmInfo> getAdInfoList() {
        if (activeManager != null) {
            return activeManager.loadAdInfoList();
        }
        // Unlike getAdInfos and getExtraInfo, which return empty collections, this getter returns
        // null when no active manager exists.
        return null;
    }

    public int getEcpm() {
        if (activeManager != null && activeManager.adapter != null) {
            return activeManager.adapter.getEcpm();
        }

        return 0;
    }

    public void destroy() {
        // Both handlers are cleared first, so neither a queued refresh nor the 250 ms swap runs
        // against the managers destroyed below.
        mainHandler.removeCallbacksAndMessages(null);
        backgroundHandler.removeCallbacksAndMessages(null);

        if (bannerView != null) {
            // Removing the attach listener stops a later reattachment from restarting the timer or
            // creating a new pending manager.
            bannerView.removeOnAttachStateChangeListener(attachListener);
        }

        if (activeManager != null) {
            activeManager.destroy();
        }

        if (pendingManager != null) {
            pendingManager.destroy();
        }
    }

    public AdInfoItem getAdInfo() {
        if (activeManager != null) {
            return activeManager.getPrimaryAdInfo();
        }
        return null;
    }

    public int getSdkType() {
        if (activeManager != null) {
            return activeManager.getSdkType();
        }
        // -1 signals that there is no active manager.
        return -1;
    }

    public List<AdLoadInfo> getAdInfos() {
        if (activeManager != null) {
            return activeManager.getAdInfoObjects();
        }
        return new ArrayList<>();
    }

    public ItemListBridge getPlayerConfig() {
        if (activeManager != null && activeManager.adapter != null) {
            return activeManager.adapter.getItemListBridge();
        }
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        if (activeManager != null) {
            return activeManager.getExtraInfo();
        }
        return new HashMap<>();
    }

    public SimpleBridge getInteractionRecord(Activity activity) {
        if (activeManager != null && activeManager.adapter != null) {
            return activeManager.adapter.getInteractionBridge(activity);
        }
        return null;
    }

    public void pause() {
        if (activeManager != null && activeManager.adapter != null) {
            activeManager.adapter.pause();
        }
    }

    public void setActivity(Activity activity, BridgeDialogListener listener) {
        // Held softly, so they may be cleared by the garbage collector and then bindDialogs skips
        // binding them.
        this.activityRef = new SoftReference<>(activity);
        this.interactionRef = new SoftReference<>(listener);
    }

    public void load(AdInfo2 request, LoadCallback callback) {
        // If the context has been collected, load returns without calling the callback.
        if (activeManager != null && contextRef != null && contextRef.get() != null) {
            adRequest = request;
            // The interval is read here, so a refreshing banner needs a successful load before its
            // container is attached.
            updateRefreshInterval(adRequest);

            // A disabled slot and an uninitialised MediationManager each fail through the callback
            // with their own AdError code; the slot check comes first.
            if (!MediationManager.getInstance().isAdEnabled(request.getSlotId(), 1)) {
                callback.onFailed(new AdError(840031, AdError.getErrorMessage(840031)));
                return;
            }

            if (!MediationManager.getInstance().isInitialized()) {
                callback.onFailed(new AdError(840032, AdError.getErrorMessage(840032)));
                return;
            }

            activeManager.initAd(adRequest, callback);
        }
    }

    public void setBannerListener(BannerAdListener listener) {
        this.listener = listener;

        if (activeManager != null) {
            // The wrapper is installed instead of the given listener, so dismissals also cancel
            // the timer, and managers created later forward to whatever listener is current.
            activeManager.setShowListener(forwardListener);
        }
    }

    public void setEventListener(AdEventListener listener) {
        this.eventListener = listener;

        if (activeManager != null) {
            activeManager.setCustomViewProvider(listener);
        }
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialogRef = new SoftReference<>(dialog);
    }

    /**
     * Applies only to the adapter of the current active manager; managers promoted by later
     * refreshes do not receive it.
     */
    public void setBiddingListener(StatsReporter listener) {
        if (activeManager != null && activeManager.adapter != null) {
            activeManager.adapter.setStatsReporter(listener);
        }
    }

    /**
     * Like the other adapter setters, this is a no-op when there is no active manager or adapter.
     */
    public void setRewardListener(PlayCallback callback) {
        if (activeManager != null && activeManager.adapter != null) {
            activeManager.adapter.setPlayCallback(callback);
        }
    }

    public void setUserData(String userData) {
        if (activeManager != null && activeManager.adapter != null) {
            activeManager.adapter.setUserData(userData);
        }
    }

    public void resume() {
        if (activeManager != null && activeManager.adapter != null) {
            activeManager.adapter.resume();
        }
    }

    public List<EcpmInfo> getAllAdInfos() {
        if (activeManager != null) {
            return activeManager.getAllAdInfos();
        }
        return null;
    }

    public AdInfoItem getAdInfoById() {
        if (activeManager != null) {
            return activeManager.findAdInfoById();
        }
        return null;
    }

    @Nullable
    public View getAdView() {
        if (activeManager != null) {
            // The manager's view is reset before showAd, so each call builds the ad view again.
            activeManager.resetView(null);

            View expressView = activeManager.showAd(contextRef.get());
            if (expressView != null && bannerView != null) {
                bindDialogs(activeManager);

                // The container shows exactly one ad view, so any earlier one is removed first.
                bannerView.removeAllViews();

                ViewParent parent = expressView.getParent();
                // Android views can have only one parent, and addView throws if the ad view is
                // still attached elsewhere, so it is detached first.
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(expressView);
                }

                bannerView.addView(expressView);
                // The container is returned rather than the ad view, so later refreshes can
                // replace its content in place.
                return bannerView;
            }
        }

        return null;
    }
    public void release() { }
}
