/*
 * Holds process-wide ad state in one lazily created instance. init stores the application context
 * and current activity and registers an activity lifecycle tracker; a background task then runs
 * initAdxIfNeeded and a WebView probe. initAdxIfNeeded reports success at once unless a stored
 * first-init flag is set. On that first run it clears the flag, reports success after a delay or
 * when SDK init completes, and may start a load. It then starts any pending or update tasks.
 * Visibility and close events give one-shot show and close listeners the last hidden time and
 * whether a reward applies.
 */
package com.anythink.basead;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.anythink.basead.click.ActivityLifecycleTracker;
import com.anythink.basead.click.listener.CloseCallback;
import com.anythink.basead.click.listener.ShowCallback;
import com.anythink.basead.strategy.StrategyManager;
import com.anythink.core.common.init.SdkInitManager;
import com.anythink.core.common.storage.CacheUtil2;
import com.anythink.core.common.util.PendingTaskHelper;
import com.anythink.core.common.util.SharedPrefsUtil;
import com.anythink.core.common.util.UpdateTaskHelper;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.AppSetting;

import java.lang.ref.WeakReference;

import app.util.ConfigLoader;
import app.util.PlacementResolver;

public class AdSdkInitializer {

    private final String logTag = getClass().getSimpleName();
    private WeakReference<Activity> activityRef;
    private Context context;
    private ShowCallback showCallback;
    private CloseCallback closeCallback;
    /**
     * Together with hasShown, decides the rewarded value in onClose, which resets both flags.
     */
    public boolean skipped = false;
    public boolean hasShown = false;
    /**
     * Starts as the foreground state at init and then follows each visibility change.
     */
    private volatile boolean sdkEnabled;
    /**
     * Stays false until the first onVisibilityChanged call, whatever its argument.
     */
    private volatile boolean ready;
    long lastShowTime; // 上次不可见时的时间戳
    /**
     * Lets only the first init call do any work; later calls report success at once.
     */
    private boolean initStarted = false;
    private static volatile AdSdkInitializer instance;
    /**
     * Null means not yet decided; a default config never sets it.
     */
    private volatile Boolean webViewEnabled; // WebView检查开关
    /**
     * Null until the main-thread probe has finished.
     */
    private volatile Boolean webViewSupported; // WebView可用性检查结果

    /**
     * 初始化回调
     */
    public interface InitCallback {
        void success();
        void fail(String msg);
    }

    private AdSdkInitializer() {
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (AdSdkInitializer.class) {
                if (instance == null) {
                    instance = new AdSdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Probes whether a WebView can be built and records the answer once. It returns early when a
     * result already exists and reads the switch from config if the switch is unknown. Only when
     * the switch is on does it post a main-thread task that creates and destroys a WebView,
     * recording true or false. The result arrives later, so a caller may still see null right
     * after this returns.
     */
    private void checkWebViewSupport() {
        if (webViewSupported != null) {
            return;
        }
        if (webViewEnabled == null) {
            AppSetting placement = PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());
            // 兜底配置时不设置webViewEnabled
            if (!placement.isDefault()) {
                webViewEnabled = placement.getWebViewCheck() == 1;
            }
        }
        if (webViewEnabled != null && webViewEnabled) {
            com.anythink.core.common.callback.GlobalConfig2.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebView webView = new WebView(context);
                        try {
                            webView.destroy();
                        } catch (Throwable e) {
                            // ignored
                        }
                        webViewSupported = true;
                    } catch (Throwable e) {
                        webViewSupported = false;
                    }

                }
            });
        }
    }

    public final void setActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Synchronized so that two concurrent first calls cannot both pass the initStarted check. A
     * repeat call invokes initCallback directly without a null check; the deferred path does check
     * for null.
     */
    public final synchronized void init(final Context context, final InitCallback initCallback) {
        if (initStarted) {
            initCallback.success();
            return;
        }
        initStarted = true;

        // Only the application context is kept, and the cast to Application below relies on it.
        final Context appContext = context.getApplicationContext();
        this.context = appContext;

        // An activity passed in is preferred; otherwise whatever activity the global config
        // reports as current is used, and a null one is ignored.
        if (context instanceof Activity) {
            setActivity((Activity) context);
        } else {
            setActivity(com.anythink.core.common.callback.GlobalConfig2.getInstance().getCurrentActivity());
        }

        sdkEnabled = com.anythink.core.common.callback.GlobalConfig2.getInstance().isForeground();
        ready = false;

        ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        ThreadManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // Wrapped so the caller hears only one result. initAdxIfNeeded can report more
                // than once: a delayed success, a completion success, or a fail from its catch.
                // The done flag drops every report after the first.
                initAdxIfNeeded(new InitCallback() {
                    volatile boolean done = false;
                    @Override
                    public void success() {
                        if (!done) {
                            done = true;
                            if (initCallback != null) {
                                initCallback.success();
                            }
                        }
                    }
                    @Override
                    public void fail(String msg) {
                        if (!done) {
                            done = true;
                            if (initCallback != null) {
                                initCallback.fail(msg);
                            }
                        }
                    }
                });

                // Started right after initAdxIfNeeded returns, not after its callbacks arrive,
                // since those come later.
                checkWebViewSupport();
            }
        }, 0L, 2);
    }

    public final void setShowCallback(ShowCallback callback) {
        this.showCallback = callback;
    }

    public final void setCloseCallback(CloseCallback callback) {
        this.closeCallback = callback;
        // Each new close listener starts from a not-skipped state.
        skipped = false;
    }

    /**
     * Reports success through initCallback, possibly more than once, and reports fail with the
     * exception message if checking or starting the pending or update tasks throws. It relies on
     * init having set context.
     */
    public final void initAdxIfNeeded(final InitCallback initCallback) {
        boolean firstInit = SharedPrefsUtil.getBoolean(context, "anythink_sdk", "adx_first_init");
        // A false flag means the first-init path is not taken, so success is reported straight
        // away and only the task checks below run.
        if (!firstInit) {
            initCallback.success();
        } else {
            final Context finalContext = context;
            if (finalContext != null) {
                // The flag is cleared before the first-init work so that later calls take the fast
                // path; a failed write is swallowed.
                try {
                    CacheUtil2.getInstance()
                            .getStore(finalContext, "anythink_sdk")
                            .put("adx_first_init", Boolean.FALSE);
                } catch (Throwable e) {
                    // 标记失败不阻断流程
                }
            }

            // Reports success after a delay of 300 even if SDK init has not finished; the
            // completion listener below may report success again.
            ThreadManager.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    if (initCallback != null) {
                        initCallback.success();
                    }
                }
            }, 300L, 2);

            SdkInitManager.getInstance().addCompleteListener(new SdkInitManager.CompleteListener() {
                @Override
                public void onComplete() {
                    if (initCallback != null) {
                        initCallback.success();
                    }
                }
            });

            // 仅在兜底配置时发起请求
            if (!TextUtils.isEmpty(com.anythink.core.common.callback.GlobalConfig2.getInstance().getAppId())) {
                AppSetting placement = PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());
                if (placement != null && placement.isDefault()) {
                    SdkInitManager.getInstance().startLoad("f4KCKTZGm6zHJpxq26rq24wXmEzGmEoGJWK6KTZGm6zHJ8VV285726wpJ8bmMEtAkTPBQUqRT0J8U8fs43bJ8YaNwOoiSoUJ86ms48gz74NXTWQfTLUUb5fMHkuq38NuxD0Q9BkN4kfx6EJPQJjUBSSIr1rACssTN9mLegrg1FCI7O3ZD6zAqEjOJMlSAWwJAGcB93YMHMGIhVz6L4zKdBrsm4KIyh7U9IDR9fOHt1HMEAuDfXU3U8xp00rJdBI810pVfNr8w6qH5GMOHPAHHEZ3C8nq20yl3MnTU5qg56pCwHhf8quWFKFCqiQVQEwT01YVm1qZloYAF0plH0cUt0iIR3UW7wAXJQBXK6Y2S7gr04jCb6er14c020M5L6oQ0cMprF7x3jqIa0WQJBdGIHOZb0lHMajS6IGBC52Bf6zf12o9PBaJEL0TTVbQ41KPL3sH2Niu12eVoPHW1IrAMcah99tv2riHvmEDXJT1LQJRn1kLXkdIdBBPVz9OR4uShgkVVSkLBQX7LXBVb8hIS6qN5Hdmr3rQ18P0jEBLLQEENUOWYQGL5BHQyOJDTBcNN6H0K5gt31jPqMrTjZbM7mM0x9AVRQF2MJZBv0mPHpohlarlQ3s84R9SkdYPQXTxJDB8W9uk81zj9Gnc06al3cdDy9AWVBULTYpR6cuDMBxg21n539Y7HgxKcjDFONDOi6R9P5jv31plz3wCcplnXdsUQlkM9PuIVFPQZHK6E2qr06aLnSvGhBwL0bAZfhtv10WRDNEvCYURl5yWZilE65cG86cNg2sPIRAMn4U8X5np89fk7rzr24q307xX9TiJ7VxsOUvFg1U7H6ha59glXVilc4NXu0MTVTFAM3C5J4xt40zD6Qwj7sgdp2xM9SllV5uHbgxm8OQRFRAxvXF8G2hm65gA5Trs5LPMamwKBXhOaITLQXxM15JR8PeYd8TOCNSkLFEA4lrOptfC9Mvg91vE2NYOHOtVnCATVQpB94TU8oxBr3qS2BmRBPXG15VZRSVSxIU7N9on13gTtXrGdYoV7VoIgJaKK7RQKYBDY0T7S4dw61vMjFyJhXtS3ksHIUFYDEDwWHRNp8uVF5VItdYWE6rdicv3NTqUOEUEZGUGa5eUW0q1jC0q3Bl2kDe6EVbGpYNCQTpT15YD5bjKf7cD2VqX52zq", 1, 0L, 1, true);
                }
            }
        }

        try {
            // 策略就绪时检查并执行待处理任务
            if (StrategyManager.getInstance().isReady()) {
                PendingTaskHelper.getInstance().isPrimaryTaskPending(context);
                PendingTaskHelper.getInstance().isSecondaryTaskPending(context);
                // If either task is pending, both runners are called in one background task, each
                // in turn.
                if (PendingTaskHelper.getInstance().isPrimaryTaskPending(context) || PendingTaskHelper.getInstance().isSecondaryTaskPending(context)) {
                    com.anythink.core.common.callback.GlobalConfig2.getInstance().runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            PendingTaskHelper.getInstance().runPrimaryTask(context);
                            PendingTaskHelper.getInstance().runSecondaryTask(context);
                        }
                    });
                }
            }

            // 检查并执行更新任务
            UpdateTaskHelper.getInstance().isTaskPending(context);
            // Update tasks are checked on their own, whether or not the strategy is ready.
            if (UpdateTaskHelper.getInstance().isTaskPending(context)) {
                com.anythink.core.common.callback.GlobalConfig2.getInstance().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        UpdateTaskHelper.getInstance().runTask(context);
                    }
                });
            }
        } catch (Throwable throwable) {
            // 捕获并处理初始化过程中的异常
            String errorMessage = throwable.getMessage();
            // The message passed to fail may be null if the throwable has none.
            initCallback.fail(errorMessage);
        }
    }

    // 可见性变化时调用
    public final void onVisibilityChanged(boolean visible) {
        if (!ready) {
            ready = true;
        }
        sdkEnabled = visible;
        if (visible) {
            if (showCallback != null) {
                showCallback.onShow(lastShowTime);
                showCallback = null;
            }
        } else {
            lastShowTime = System.currentTimeMillis();
        }
    }

    public final void onClose() {
        // Rewarded only if the ad was shown and not skipped: hasShown true with skipped false
        // gives true. Both flags are reset afterwards, even when there is no close listener.
        boolean rewarded = !skipped && hasShown;
        if (closeCallback != null) {
            closeCallback.onClose(rewarded);
            closeCallback = null;
        }
        hasShown = false;
        skipped = false;
    }

    public final Activity getActivity() {
        // Null before any activity is set or after the activity has been collected.
        return activityRef != null ? activityRef.get() : null;
    }

    public final boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Returns false only when the switch is on and the probe has already recorded that a WebView
     * cannot be created. A default config, a switch read as off, a cached false switch or an
     * unfinished probe all give true. Config is reloaded on each call while the switch is null or
     * true.
     */
    public final boolean checkWebViewEnabled() {
        if (webViewEnabled == null || webViewEnabled) {
            AppSetting placement = PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());
            if (!placement.isDefault()) {
                webViewEnabled = placement.getWebViewCheck() == 1;
                if (webViewEnabled) {
                    checkWebViewSupport();
                    if (webViewSupported != null) {
                        return webViewSupported;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    public final boolean isReady() {
        return ready;
    }
}
