/*
 * Starts the share features once the app has launched, choosing between an immediate start and a
 * deferred one. execute runs first: with non-empty clipboard text and no splash page on top, it
 * starts the services at once. Otherwise it registers lifecycleCallbacks, whose resume hook calls
 * scheduleShareInit. That method posts a single 1500 ms task on the main looper, which starts the
 * services, requests two cached configs and unregisters the callbacks. The flag delayScheduled and
 * the lazily created handler are the state shared between these steps.
 */
package com.taobao.trip.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.share.netrequest.ShareCodeNet;
import com.taobao.trip.share.netrequest.ShareConfigNet;
import com.taobao.trip.share.service.FirstInstallHelper;
import com.taobao.trip.share.ui.shareclipboard.ConsumerServiceImpl;
import com.taobao.trip.share.ui.shareclipboard.Utils;

import mivevan.android.cache.kvcache.KVCache;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.getit.GetIt;
import mivevan.android.uniapi.UniApi;

public class InitShareWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created on the main looper the first time a delayed start is scheduled, and kept for any
     * later scheduling.
     */
    private Handler handler;
    /**
     * True once the delayed start has been posted, so further resumes do nothing; only the splash
     * branch of execute sets it back to false.
     */
    private boolean delayScheduled = false;
    /**
     * Only onActivityResumed does real work. The set is registered by execute and unregistered by
     * the delayed task once it has run.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Every method here first asks InstrumentAPI.support with its own key; when that is
            // true, the call and its arguments go to $surgeonFlag.surgeon$dispatch, and where a
            // return follows, that replaces the body.
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, activity, bundle});
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, activity});
            }
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, activity});
                return;
            }
            // Failures are only logged as warnings, so a problem with scheduling never propagates
            // out of the activity lifecycle callback.
            try {
                InitShareWork.scheduleShareInit(InitShareWork.this, activity);
            } catch (Exception exception) {
                UniApi.getLogger().w("InitShareWork", exception);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, activity});
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{this, activity});
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, activity, bundle});
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this, activity});
            }
        }
    };
    /**
     * Compared against Class.getSimpleName of the top activity, so package names play no part in
     * the match.
     */
    private final String[] splashActivityNames = {"LauncherActivity", "ImageSplashActivity", "VideoSplashActivity", "SchemeActivity"};

    private boolean isOnSplashActivity() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        }
        // Takes the top page from RunningPageStack and matches its simple class name
        // case-insensitively, e.g. a class named launcheractivity matches "LauncherActivity" and
        // gives true. A null top activity or any thrown error gives false.
        try {
            Activity activity = RunningPageStack.getTopActivity();
            if (activity != null) {
                String curClassName = activity.getClass().getSimpleName();
                for (String splash : this.splashActivityNames) {
                    if (splash.equalsIgnoreCase(curClassName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable ex) {
            UniApi.getLogger().w("InitShareWork", ex);
        }
        return false;
    }

    // Once the first non-splash page is resumed, starts the share services after a short delay.
    static void scheduleShareInit(final InitShareWork work, final Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{work, activity});
        } else if (!work.isOnSplashActivity() && !work.delayScheduled) {
            // Set before posting, so resumes arriving during the 1500 ms wait do not post a second
            // task.
            work.delayScheduled = true;
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{work});
            } else if (work.handler == null) {
                work.handler = new Handler(Looper.getMainLooper());
            }
            // The task starts the services with the resumed activity as context and then requests
            // the configs; an exception is logged and stops the remaining steps, including the
            // unregistering.
            work.handler.postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        work.initShareServices(activity);
                        InitShareWork.requestShareConfigs(work);
                        // After this, resumes no longer reach scheduleShareInit, and
                        // delayScheduled stays true.
                        StaticContext.getApplication().unregisterActivityLifecycleCallbacks(work.lifecycleCallbacks);
                    } catch (Exception exception) {
                        UniApi.getLogger().e("InitShareWork", exception);
                    }
                }
            }, 1500L);
        }
    }

    // Fetches the share configuration and caches it in the key-value store.
    static void requestShareConfigs(InitShareWork work) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{work});
        } else {
            // Sends two independent requests whose callbacks only write to KVCache; nothing is
            // returned and failures to send are silently dropped.
            try {
                ShareConfigNet.request(new FusionCallBack() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFinish(FusionMessage message) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                            return;
                        }
                        // The message, its response data, the expected response type and its
                        // getData result must all be present before the config string is read.
                        if (message != null && message.getResponseData() != null
                                && message.getResponseData() instanceof ShareConfigNet.Response
                                && ((ShareConfigNet.Response) message.getResponseData()).getData() != null) {
                            String configData = ((ShareConfigNet.Response) message.getResponseData()).getConfigData();
                            // A null or empty string leaves whatever value is already cached under
                            // the key.
                            if (configData != null && !configData.isEmpty()) {
                                GetIt.get(KVCache.class).setKeyValue("fshareMiddleURLConfigList", configData);
                            }
                        }
                    }
                });
            } catch (Exception ignored) {
            }
            // A separate try block, so a failure sending the first request does not prevent this
            // one.
            try {
                ShareCodeNet.request(new FusionCallBack() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFinish(FusionMessage message) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                            return;
                        }
                        if (message != null && message.getResponseData() != null
                                && message.getResponseData() instanceof ShareCodeNet.Response
                                && ((ShareCodeNet.Response) message.getResponseData()).getData() != null) {
                            String configData = ((ShareCodeNet.Response) message.getResponseData()).getConfigData();
                            if (configData != null && !configData.isEmpty()) {
                                GetIt.get(KVCache.class).setKeyValue("sharePopImage", configData);
                            }
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds a fresh ConsumerServiceImpl and starts it on each call, then runs the first-install
     * handling with the given context.
     */
    final void initShareServices(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context});
            return;
        }
        new ConsumerServiceImpl().start();
        FirstInstallHelper.handleFirstInstall(context);
    }

    @Override
    public void execute(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // A splash page on top defers everything to the lifecycle callbacks; otherwise the
        // clipboard text decides between starting now and deferring.
        if (!isOnSplashActivity()) {
            try {
                // Any throwable from the clipboard read or the steps after it is logged as an
                // error rather than rethrown.
                String shareBackFlowText = Utils.getClipboardText(StaticContext.getContext());
                if (!TextUtils.isEmpty(shareBackFlowText)) {
                    // Immediate start; the callbacks are not registered on this path, so
                    // scheduleShareInit is never reached.
                    initShareServices(context);
                } else {
                    StaticContext.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
                    // Passes the current top activity and true only when DataGateway reports the
                    // app was not opened by a link.
                    DataGateway.getInstance().executeHomeStrategy(RunningPageStack.getTopActivity(), !DataGateway.getInstance().isOpenAppByLink());
                }
            } catch (Throwable ex) {
                UniApi.getLogger().e("InitShareWork", ex);
            }
        } else {
            // Clears any earlier pending state so the next non-splash resume can schedule the
            // start again.
            this.delayScheduled = false;
            StaticContext.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }
}
