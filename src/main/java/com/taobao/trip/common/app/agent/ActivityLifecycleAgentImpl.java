/*
 * Application-wide activity lifecycle listener that forwards every callback to PIPageEventHandler.
 * On resume and pause it also drives page tracking, the feedback entry and the floating layer. A
 * fixed set of activity class names is excluded from that resume/pause work. On create and destroy
 * it schedules a debug-only dump of the running page stack. Each callback first checks
 * InstrumentAPI for its id; when the id is supported, it hands the call and its arguments to
 * surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.common.app.agent;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.floating.DrawerLayerDisplay;
import com.taobao.trip.common.app.floating.FeedBackDisplay;
import com.taobao.trip.common.app.floating.FloatingLayerDisplay;
import com.taobao.trip.common.app.interact.PIPageEventHandler;
import com.taobao.trip.common.app.track.ActivityPageTracker;
import com.taobao.trip.common.app.track.PageTracker;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;

import java.util.HashSet;

import app.util.StringBuilderFactory2;

public class ActivityLifecycleAgentImpl implements Application.ActivityLifecycleCallbacks {

    private transient static ISurgeon $surgeonFlag;
    /**
     * Each agent instance owns its own page tracker and floating layer display; get() creates a
     * fresh agent on every call, so these are not shared between agents.
     */
    private PageTracker pageTracker = new ActivityPageTracker();
    private FloatingLayerDisplay floatingLayerDisplay = new DrawerLayerDisplay();

    /**
     * Matched against the fully qualified class name in onActivityResumed and onActivityPaused;
     * for these activities both callbacks return early, so they also skip the PIPageEventHandler
     * forwarding at the end of those methods.
     */
    private static HashSet<String> skipActivityNames = new HashSet<String>();

    static {
        skipActivityNames.add("com.alipay.mobile.quinox.LauncherActivity");
        skipActivityNames.add("com.taobao.trip.splash.VideoSplashActivity");
        skipActivityNames.add("com.taobao.trip.splash.scheme.SchemeActivity");
        skipActivityNames.add("com.taobao.trip.splash.scheme.YunOsSchemeActivity");
        skipActivityNames.add("com.alibaba.tcms.service.MonitorActivity");
    }

    /**
     * Logs each construction, and because get() constructs on every call, the log shows how many
     * agents were created.
     */
    public ActivityLifecycleAgentImpl(){
        UniApi.getLogger().d("ActivityLifecycleAgent", "ActivityLifecycleAgent create instance.");
    }

    private static void logRunningPageStack(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[0]);
        } else if (EnvironUtils.isDebuggable()) {
            // Only in debuggable builds; the dump runs 100 ms later on the main thread, so it
            // reflects the page stack at that moment rather than at the callback.
            mainHandler.postDelayed(new Runnable() {

                private transient static ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    StringBuilder sb = StringBuilderFactory2.newBuilder("--------------------------------\n");
                    // One line per activity in stack order: its toString(), the " ### " separator,
                    // then a simplified URL when one is found.
                    for (Activity activity : RunningPageStack.getActivityStack()) {
                        sb.append(activity.toString()).append(" ### ");
                        // URL source priority: the mivevan TrackUrlParams page URL, then the app's
                        // own TrackUrlParams current URL, then the intent data. With none, the
                        // line holds only the activity.
                        if (activity instanceof TrackUrlParams) {
                            sb.append(simplifyUrl(((TrackUrlParams) activity).getPageUrl()));
                        } else if (activity instanceof com.taobao.trip.common.app.track.TrackUrlParams) {
                            sb.append(simplifyUrl(((com.taobao.trip.common.app.track.TrackUrlParams) activity).getCurrentUrl()));
                        } else if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                            sb.append(simplifyUrl(activity.getIntent().getDataString()));
                        }
                        sb.append("\n");
                    }
                    sb.append("--------------------------------\n");

                    UniApi.getLogger().d("RunningPageStack", sb.toString());
                }
            }, 100L);
        }
    }

    // Drops the query and maps the "page" scheme to "zenvelix"; returns the input unchanged if parsing fails.
    private static String simplifyUrl(String uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            uri = (String) surgeon.surgeon$dispatch("11", new Object[]{uri});
        } else {
            try {
                Uri u = Uri.parse(uri);
                Uri.Builder builder = u.buildUpon().clearQuery();
                if ("page".equals(u.getScheme())) {
                    builder.scheme("zenvelix");
                }
                uri = builder.toString();
            } catch (Exception ignored) { }
        }
        return uri;
    }

    /**
     * Without dispatch, this returns a new instance on every call rather than a shared one.
     */
    public static ActivityLifecycleAgentImpl get() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ActivityLifecycleAgentImpl) surgeon.surgeon$dispatch("1", new Object[0]);

        } else {
            return new ActivityLifecycleAgentImpl();
        }
    }

    /**
     * Shared by all agents and bound to the main looper, so the delayed stack dump always runs on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, activity, savedInstanceState});
            return;
        }
        UniApi.getLogger().w("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivityCreated()" + activity);
        
        PIPageEventHandler.getInstance().onActivityCreated(activity,savedInstanceState);
        logRunningPageStack();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, activity});
            return;
        }
        // Started, stopped and save-state callbacks are forwarded for all activities, including
        // the ones in the skip set.
        PIPageEventHandler.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, activity});
            return;
        }
        String activityName = activity.getClass().getName();
        if (skipActivityNames.contains(activityName)) {
            UniApi.getLogger().d("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivityResumed()" + activity + " skip");
            return;
        }
        UniApi.getLogger().d("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivityResumed()" + activity + " begin");
        // Order on resume: record page entry, show the feedback entry, show the floating layer for
        // this class name, set the logger module from the package, then forward to
        // PIPageEventHandler.
        pageTracker.trackPageEnter(activity);
        FeedBackDisplay.showFeedback(activity);
        floatingLayerDisplay.display(activity, activityName);
        collectBlueSeaLogPipeline(activity);
        UniApi.getLogger().d("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivityResumed()" + activity + " end");


        PIPageEventHandler.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, activity});
            return;
        }
        String activityName = activity.getClass().getName();
        if (skipActivityNames.contains(activityName)) {
            UniApi.getLogger().d("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivityPaused()" + activity + "skip");
            return;
        }
        UniApi.getLogger().d("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivityPaused()" + activity + "begin");
        // Mirrors the resume path: page leave, feedback removal and floating layer removal run
        // before forwarding, and the module name set on resume is left unchanged.
        pageTracker.trackPageLeave(activity);
        FeedBackDisplay.removeFeedback();
        floatingLayerDisplay.remove(activity, activityName);
        UniApi.getLogger().d("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivityPaused()" + activity + "end");
        
        PIPageEventHandler.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, activity});
            return;
        }
        
        PIPageEventHandler.getInstance().onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, activity, outState});
            return;
        }
        UniApi.getLogger().d("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivitySaveInstanceState()" + activity);
        PIPageEventHandler.getInstance().onActivitySaveInstanceState(activity,outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, activity});
            return;
        }
        
        UniApi.getLogger().w("ActivityLifecycleAgent", "ActivityLifecycleAgent onActivityDestroyed()" + activity);
        PIPageEventHandler.getInstance().onActivityDestroyed(activity);
        
        // The dump is scheduled here and on create, so debug logs show the stack at both ends of
        // each activity's life.
        logRunningPageStack();
    }

    private void collectBlueSeaLogPipeline(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, activity});
            return;
        }
        // Uses the fourth dot-separated segment of the activity's package as the logger module
        // name; for example, com.taobao.trip.common.app.agent splits into six parts and names[3]
        // is "common". A package with three or fewer segments, such as com.taobao.trip, leaves the
        // module name unchanged.
        String packageName = activity.getClass().getPackage().getName();
        if (!TextUtils.isEmpty(packageName)) {
            String[] names = packageName.split("\\.");
            if (names.length > 3) {
                String serviceName = names[3];
                UniApi.getLogger().setModuleName(serviceName);
            }
        }
    }

}
