/*
 * Tracks every activity's lifecycle for the whole process through one lazily created singleton.
 * Three fixed sets of class names drive three latches: whether a real page (not one of the listed
 * entry, scheme or push activities) has been created, when the first page detection ends, and
 * which launcher and splash activities are held weakly so they can be finished later. After a real
 * page exists, resuming any untracked activity posts a task that finishes every tracked activity.
 * A started-activity counter sends foreground and background broadcasts, and debug builds reach
 * page and click trackers by reflection.
 */
package com.taobao.trip.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.taobao.trip.AppPageStack;
import com.taobao.trip.TripApplication;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.splash.ui.base.BaseSplashActivity;

import mivevan.android.appcompat.CodeFlowTracker;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityInstanceCallback implements Application.ActivityLifecycleCallbacks{
    /**
     * Set once in the private constructor, so it marks the first getInstance call; the splash
     * event reports elapsed milliseconds from it.
     */
    public static long appStartTime;
    /**
     * Static and shared by every caller of getLaunchFlag; onActivityCreated resets it to false on
     * each activity creation.
     */
    private static AtomicBoolean launchFlag;
    static {
        launchFlag = new AtomicBoolean(false);
    }
    
    /**
     * Extras of the launcher activity's intent, captured only while first-page detection is still
     * open.
     */
    Bundle launchExtras;
    
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; the 0 to 1 and 1 to 0
     * steps send the foreground and background broadcasts.
     */
    private int startedActivityCount = 0;
    /**
     * Creating a class not in this set latches hasRealActivity to true.
     */
    private HashSet<String> excludedFirstActivities = new HashSet<>();
    /**
     * Only these classes are stored in activityRefs and later finished by finishTrackedActivities.
     */
    private HashSet<String> trackedActivityNames = new HashSet<>();
    /**
     * Creating a class not in this set ends first-page detection for good.
     */
    private HashSet<String> launcherExcludedActivities = new HashSet<>();
    /**
     * Weak references, so a tracked activity is not kept alive by this list.
     */
    private ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();
    private boolean hasRealActivity = false;
    private boolean resumedFlag = false;
    
    private Handler mainHandler = new Handler();
    
    private boolean firstPageDone = false;
    
    /**
     * The holder class is initialized on the first call, so the instance and appStartTime are
     * created lazily, and JVM class initialization makes that creation happen once.
     */
    public static ActivityInstanceCallback getInstance(){
      return InstanceHolder.instance;
    }
    
    private static class InstanceHolder {
        private static ActivityInstanceCallback instance = new ActivityInstanceCallback();
    }
    
    private ActivityInstanceCallback() {
        excludedFirstActivities.add("com.alipay.mobile.quinox.LauncherActivity");
        excludedFirstActivities.add("com.taobao.trip.launcher.privacy.agreement.ZenvelixPrivacyWebActivity");
        excludedFirstActivities.add("com.taobao.trip.launcher.privacy.agreement.ZenvelixLocalPrivacyCenterActivity");
        excludedFirstActivities.add("com.taobao.trip.splash.scheme.SchemeActivity");
        excludedFirstActivities.add("com.alibaba.tcms.service.MonitorActivity");
        excludedFirstActivities.add("com.taobao.trip.push.third.AgooThirdPartyPushActivity");

        trackedActivityNames.add("com.alipay.mobile.quinox.LauncherActivity");
        trackedActivityNames.add("com.taobao.trip.splash.ui.VideoSplashActivity");
        trackedActivityNames.add("com.taobao.trip.splash.ui.ImageSplashActivity");
        
        launcherExcludedActivities.add("com.alipay.mobile.quinox.LauncherActivity");
        launcherExcludedActivities.add("com.taobao.trip.splash.scheme.SchemeActivity");
        launcherExcludedActivities.add("com.alibaba.tcms.service.MonitorActivity");
        launcherExcludedActivities.add("com.taobao.trip.push.third.AgooThirdPartyPushActivity");
        
        appStartTime = System.currentTimeMillis();
    }
    
    public void trackActivity(Activity activity) {
        // Off the main thread the activity is silently not tracked, which keeps the unsynchronized
        // activityRefs list on the main thread.
        if(!(Thread.currentThread() == Looper.getMainLooper().getThread())) {
            return;
        }
        if(activity != null && trackedActivityNames.contains(activity.getClass().getName())) {
            WeakReference<Activity> ref = new WeakReference<>(activity);
            activityRefs.add(ref);
        }
    }

    /**
     * Finishes every tracked activity that is still alive and empties the list.
     */
    static void finishTrackedActivities(ActivityInstanceCallback instance) {

        Iterator<WeakReference<Activity>> iterator = instance.activityRefs.iterator();

        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            // A null entry is skipped without being removed; the clear below drops such entries,
            // so the list always ends empty.
            if(ref == null) {
                continue;
            }
            Activity activity = ref.get();
            if(activity != null) {
                // Skips activities already finishing or destroyed, so finish is not requested
                // twice.
                if(!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
            iterator.remove();
        }
        if(instance.activityRefs.size()>0)
        {
            instance.activityRefs.clear();
        }
    }
    
    public Bundle getLaunchExtras() {
        return launchExtras;
    }

    /**
     * Get launch flag.
     */
    public AtomicBoolean getLaunchFlag(){
        return launchFlag;
    }

    public boolean isForeground() {
        return  startedActivityCount>0;
    }

    public void clearLaunchExtras(Bundle bundle) {
        launchExtras = null;
    }
    
    /**
     * Example: the launcher activity is created first; it is in launcherExcludedActivities, so
     * firstPageDone stays false and its extras are saved; the next activity outside that set sets
     * firstPageDone, and later calls return at once.
     */
    private void eventTrackingAppLaunchOnCreate(Activity activity) {
        if(firstPageDone) {
            return;
        }
        String activityClz = activity.getClass().getName();
        if(!launcherExcludedActivities.contains(activityClz)) {
            firstPageDone = true;
        }
        if("com.alipay.mobile.quinox.LauncherActivity".equals(activityClz)) {
            Intent intent = activity.getIntent();
            launchExtras = intent.getExtras();
        }
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppPageStack.addActivity(activity);
        CodeFlowTracker.getInstance().onActivityCreated(activity);
        // A latch: once true it is never reset, so the class check runs only until the first real
        // page.
        if(!hasRealActivity) {
            String activityClz = activity.getClass().getName();
            if(!excludedFirstActivities.contains(activityClz)) {
                hasRealActivity = true;
            }
        }
        trackActivity(activity);
        eventTrackingAppLaunchOnCreate(activity);

        ShareTrackUtil.handleShareIntent(activity);
        launchFlag.set(false);

        // For splash pages, commits a LaunchInfo-splash event with time since appStartTime,
        // whether extras carry type "hot", and the application's hash code as a launch id.
        if (activity instanceof BaseSplashActivity) {
            boolean isHot = false;
            if(activity.getIntent()!=null && activity.getIntent().getExtras()!=null) {
                String type = activity.getIntent().getExtras().getString("type");
                if ("hot".equals(type))
                    isHot = true;
            }
            int launchId = TripApplication.getInstance().hashCode();
            Map<String,String> args = new HashMap<>();
            args.put("splashPageCreateTime",Long.toString(System.currentTimeMillis() - appStartTime));
            args.put("isHotSplash",isHot+"");
            args.put("launchId",launchId+"");
            UniApi.getUserTracker().trackCommitEvent("LaunchInfo-splash",null,args);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("AppLaunched", "ActivityLifecycleAgent onActivityStarted()" + activity);
        if (startedActivityCount == 0) {
            UIHelper.sendForegroundBroadcast();
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("AppLaunched", "ActivityLifecycleAgent onActivityResumed() " + activity);
        if(!resumedFlag && hasRealActivity) {
            resumedFlag = true;
        }
        // Example: launcher, then splash, then a home page; when the home page resumes,
        // hasRealActivity is true, activityRefs holds the two tracked ones, and the home page is
        // untracked, so both are finished.
        if(hasRealActivity && activityRefs.size()>0) {
            if(!trackedActivityNames.contains(activity.getClass().getName())) {
                // Posted rather than run inline, so the finishing happens after this resume
                // callback returns.
                mainHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        finishTrackedActivities(ActivityInstanceCallback.this);
                    }
                });
            }
            
        }
        // The hooks below run only in debuggable builds; each is looked up by class name, so a
        // missing class only prints a stack trace.
        if (Utils.isDebugable(StaticContext.getContext())) {
            //曝光页面首次进入时hook
            final Window decorWindow = activity.getWindow();
            // Waits 2000 ms so the page's view tree exists before its click listeners are hooked.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class clz = Class.forName("com.zenvelix.databeer.tracker.SpmClickTracker");//create object
                        Object obj = clz.newInstance();
                        Method method = clz.getMethod("handleHookViewClickListeners",View.class,int.class);
                        method.invoke(obj, decorWindow.getDecorView(),0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);

            final Window clickWindow = activity.getWindow();
            // A second pass over the decor view after 5000 ms, reading click listeners again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class clz = Class.forName("com.zenvelix.bumblebee.track.viewtree.ClickListenerViewTracker");//create object
                        Object obj = clz.newInstance();
                        Method method = clz.getMethod("parseViewClickListeners",View.class,int.class);
                        method.invoke(obj,clickWindow.getDecorView(),0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 5000);
            try {
                String pageName = "";
                String spmCnt = "";
                // A null active fragment throws inside this try and is only printed.
                if(activity instanceof TripBaseActivity) {
                    TripBaseFragment fragment = ((TripBaseActivity) activity).getActiveFragment();
                    spmCnt = fragment.getSpmCnt();
                    pageName = fragment.getFusionPageName();
                }else if(activity instanceof BaseActivity){
                    spmCnt = ((BaseActivity) activity).getPageSpmCnt();
                    pageName = ((BaseActivity) activity).getPageName();
                }
                // Page info is sent only when both the page name and spm value are non-empty.
                if(!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(spmCnt)) {
                    Class clz = Class.forName("com.zenvelix.bumblebee.track.PageTracker");
                    Object obj = clz.newInstance();
                    Method method = clz.getMethod("updatePageInfo", String.class,String.class);
                    method.invoke(obj,pageName,spmCnt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("AppLaunched", "ActivityLifecycleAgent onActivityPaused() " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("AppLaunched", "ActivityLifecycleAgent onActivityStopped() " + activity);
        // When the last started activity stops, the count returns to 0 and the background
        // broadcast is sent.
        startedActivityCount--;
        if (startedActivityCount == 0) {
            UIHelper.sendBackgroundBroadcast();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Mirrors onActivityCreated so the page stack and code flow tracker drop the activity.
        AppPageStack.removeActivity(activity);
        CodeFlowTracker.getInstance().onActivityDestroyed(activity);
        Log.d("AppLaunched", "ActivityLifecycleAgent onActivityDestroyed() " + activity);
    }
    

}
