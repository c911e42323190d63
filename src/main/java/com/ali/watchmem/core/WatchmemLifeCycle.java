/*
 * Application lifecycle callbacks that keep WatchmemActivityManager's wrapper list in step with
 * live activities and track whether the app is in the foreground. Creation and destruction edit
 * the list in runnables on Global's handler. Start and stop adjust a counter that drives Global's
 * foreground flag.
 */
package com.ali.watchmem.core;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.os.Bundle;

import com.ali.watchmem.data.WatchmemActivityWrapper;
import com.ali.watchmem.global.Global;

import java.util.Iterator;

public class WatchmemLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started but not yet stopped. For example, two starts and one stop leave
     * 1, so the app stays foreground.
     */
    private int startedCount = 0;

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        final WatchmemActivityManager manager = WatchmemActivityManager.Holder.instance;
        // Activities hosted inside a TabActivity are never added, so the fetcher can never pick
        // them on CRITICAL.
        if (!(activity.getParent() instanceof TabActivity)) {
            Global.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    WatchmemActivityWrapper wrapper = new WatchmemActivityWrapper(activity);
                    manager.wrappers.add(wrapper);
                    int size = manager.wrappers.size();
                }
            });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount += 1;
        // Set on every start without looking at the count.
        Global.getInstance().setForeground(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount -= 1;
        Global.getInstance().setForeground(startedCount > 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
        final WatchmemActivityManager manager = WatchmemActivityManager.Holder.instance;
        Global.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                WatchmemActivityWrapper wrapper = null;
                Iterator<WatchmemActivityWrapper> iterator = manager.wrappers.iterator();
                // Matches by identity and stops at the first hit, so only one wrapper per
                // destroyed activity is removed.
                while (iterator.hasNext()) {
                    WatchmemActivityWrapper tmp = iterator.next();
                    if (tmp.getActivity() == activity) {
                        wrapper = tmp;
                        break;
                    }
                }
                // An activity that was never added, such as a tab child, finds no wrapper and
                // leaves the list unchanged.
                if (wrapper != null) {
                    manager.wrappers.remove(wrapper);
                }
                int size = manager.wrappers.size();
            }
        });
    }
}
