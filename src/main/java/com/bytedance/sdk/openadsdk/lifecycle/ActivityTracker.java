/*
 * Tracks whether the app has any started activity by counting start and stop lifecycle callbacks.
 * It tells an optional ForegroundListener about the changes. BridgeRouter owns one instance,
 * returns it from getLifecycleCallbacks and installs a LifecycleForwarder as its listener.
 */
package com.bytedance.sdk.openadsdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private int activityCount = 0;
    // Set to true when an activity starts, false again once every started activity has stopped.
    private static volatile boolean foreground = false;

    private ForegroundListener listener;

    /**
     * Returned boxed, and BridgeRouter passes it back unchanged as an Object.
     */
    public Boolean isInForeground() {
        return foreground;
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // onForeground fires on every start, not only when the count goes from 0 to 1, so starting
        // a second activity calls it again.
        activityCount++;
        foreground = true;

        if (listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Do nothing.
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Do nothing.
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Only the stop that brings the count back to zero reports background. A drop from 2 to 1
        // stays in the foreground, and from 1 to 0 it flips.
        if (activityCount == 0) {
            foreground = false;
            if (listener != null) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Do nothing.
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Do nothing.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Do nothing.
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
