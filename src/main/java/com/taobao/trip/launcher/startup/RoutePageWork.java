/*
 * Decides where a launching activity goes. routeByUrl tries push, smart-banner, shortcut and the
 * wangxin intent extra in that order and reports whether one handled the intent. If one did,
 * routePage finishes the activity when enough pages already sit on the app page stack, or
 * otherwise tracks it. If none did, it falls back to the splash flow. execute just calls
 * routePage, so the constructor's activity is the one whose intent is inspected.
 */
package com.taobao.trip.launcher.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.trip.AppPageStack;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.launcher.ActivityInstanceCallback;
import com.taobao.trip.push.PushNav;
import com.taobao.trip.splash.scheme.IntentParser;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.utils.ShortCutNav;
import com.taobao.trip.utils.SmartBannerNav;

import mivevan.android.appcompat.CodeFlowTracker;
import mivevan.android.uniapi.UniApi;

public class RoutePageWork extends AppLaunchedCallback {
    /**
     * The launching activity, whose intent is inspected and which may be finished; when it is
     * null, routeByUrl returns false.
     */
    private Activity activity;
    public static boolean hasRequestPermission ;

    public RoutePageWork(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Context application) {
        routePage();
    }

    private void trackNavEvent(String args1) {
        // Sends a UT commit event with the fixed code 1012 and the route name as first argument,
        // and records the same name with CodeFlowTracker.
        UniApi.getUserTracker().trackOriginalCommitEvent("UT", 1012, null,args1 , null,null);
        CodeFlowTracker.getInstance().track(args1);
    }

    public void openNextPage() {
        /**
         * 主动启动，进入闪屏页展示策略
         */
        trackNavEvent("Initiative");
        // Reached when no route matched; hands the activity to the splash manager to restart its
        // splash flow.
        SplashManager2.getInstance().resetAndStartSplash(activity);
    }

    public boolean routeByUrl() {

        // With no activity or no intent there is nothing to route, so control falls to return
        // false.
        if (activity != null && activity.getIntent() != null) {
            // set once a navigation has been handled, so a later tracking failure still reports it as routed
            boolean routed = false;
            /**
             * 通过PUSH进入
             */
                try{
                    Intent intent = activity.getIntent();
                    // The order sets priority: the first handler that returns true wins and the
                    // later ones are not consulted.
                    if (PushNav.navigateFromPush(activity, intent)) {
                        routed = true;
                        CodeFlowTracker.getInstance().track("PushNav");
                        return true;
                    }else if (SmartBannerNav.handleSmartBannerIntent(activity, intent)) {
                        routed = true;
                        CodeFlowTracker.getInstance().track("SmartBannerNav");
                        return true;
                    } else if (ShortCutNav.openShortcut(activity, intent)) {
                        routed = true;
                        CodeFlowTracker.getInstance().track("ShortCutNav");
                        return true;
                    }

                    /**
                     * 通过旺信进入
                     */
                    String tabName = intent.getStringExtra("wangxin");
                    // A non-empty wangxin extra counts as routed; unlike the handlers above, this
                    // path also sends a UT event.
                    if (!TextUtils.isEmpty(tabName)) {
                        routed = true;
                        trackNavEvent("wangxin");
                        CodeFlowTracker.getInstance().track("WangXinNav");
                        return true;
                    }
                }catch (Throwable e){
                    UniApi.getLogger().e("RoutePageWork",e);
                    return routed;
                }
        }
        return false;
    }
    public boolean routePage() {
        boolean isNavigae = routeByUrl();
        if (isNavigae) {
            // The finish threshold depends on the launch type: a smart-scheme launch allows up to
            // two stacked pages, any other launch one. For example, a push launch with stack size
            // 2 finishes the activity, while a smart-scheme launch with size 2 keeps and tracks
            // it.
            int stackSize = AppPageStack.getStack().size();
            boolean isSmartScheme = IntentParser.isSmartScheme(activity);
            if (isSmartScheme && stackSize > 2) {
                activity.finish();
            } else if (!isSmartScheme && stackSize > 1) {
                activity.finish();
            } else {
                ActivityInstanceCallback.getInstance().trackActivity(activity);
            }
        } else {
            openNextPage();
        }
        return isNavigae;
    }
}
