/*
 * Passes just two activity events, resume and destroy, on to the single EvocationHandler instance
 * and ignores the rest, so all per-activity work happens in that handler.
 */
package com.taobao.trip.common.app.evocation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Shows the evocation back view on each resumed activity and removes it when the activity is
 * destroyed.
 */
public class EvocationLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume, not only the first, so the handler sees the activity each time it
        // comes back to the foreground.
        EvocationHandler.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EvocationHandler.getInstance().onActivityDestroyed(activity);
    }
}
