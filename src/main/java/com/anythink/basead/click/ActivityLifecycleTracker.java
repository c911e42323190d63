/*
 * Follows activity lifecycle events to tell AdSdkInitializer when the app becomes visible or
 * hidden and which activity is current. dispatchState keeps the hash of one tracked activity: a
 * resume while none is tracked reports foreground, and stopping that same activity clears it and
 * reports background. Separately, starts and stops update activeCount and a map of started
 * activity names. The pause, resume and stop callbacks also set AdSdkInitializer flags or call
 * onClose before dispatching.
 */
package com.anythink.basead.click;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.anythink.basead.AdSdkInitializer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity lifecycle callbacks implementation.
 * Tracks the foreground activity and tells the SDK when the application enters or leaves the foreground.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Started activities minus stopped ones.
     */
    int activeCount;

    /**
     * Set once an activity is stopped without a recorded start; the count is corrected that one time.
     */
    boolean stopCompensated = false;

    /**
     * Keyed by activity.toString(); lets onActivityStopped tell whether this tracker saw the
     * stopping activity's start.
     */
    ConcurrentHashMap<String, Boolean> startedActivityNames = new ConcurrentHashMap<>(3);

    /**
     * Hash of the tracked activity, with 0 meaning none is tracked.
     */
    private int resumedActivityHash;

    private void dispatchState(int state, Activity activity) {
        switch (state) {
            case STATE_RESUMED:

                // Example: A resumes with nothing tracked, so foreground is reported and A is
                // tracked. B resumes next; initialHash is A's hash, so nothing is reported and B
                // becomes tracked. A stopping then matches nothing, while B stopping reports
                // background.
                int initialHash = resumedActivityHash;
                resumedActivityHash = activity != null ? activity.hashCode() : resumedActivityHash;
                if (initialHash == 0) {
                    /**
                     * App in foreground
                     */
                    AdSdkInitializer.getInstance().onVisibilityChanged(true);
                }
                AdSdkInitializer.getInstance().setActivity(activity);

                break;
            case STATE_STOPPED:
                if (activity != null && activity.hashCode() == resumedActivityHash) {
                    resumedActivityHash = 0;
                    /**
                     * App to background
                     */
                    AdSdkInitializer.getInstance().onVisibilityChanged(false);
                }
                break;
            case STATE_PAUSED:
                // Seeds tracking from a pause when nothing is tracked, so the later stop of this
                // activity can still report background.
                if (resumedActivityHash == 0 && activity != null) {
                    resumedActivityHash = activity.hashCode();
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdSdkInitializer.getInstance().hasShown = true;
        dispatchState(STATE_PAUSED, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdSdkInitializer.getInstance().onClose();
        dispatchState(STATE_RESUMED, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeCount++;
        startedActivityNames.put(activity.toString(), true);
        dispatchState(STATE_STARTED, activity);
    }


    @Override
    public void onActivityStopped(Activity activity) {
        AdSdkInitializer.getInstance().skipped = true;
        activeCount--;
        boolean activityAlreadyStarted = startedActivityNames.containsKey(activity.toString());
        // Example: with activeCount 0, a stop for an activity whose start was not recorded drops
        // the count to -1 and this restores it to 0. The correction happens only once per tracker.
        if (!stopCompensated && !activityAlreadyStarted) {
            stopCompensated = true;
            activeCount++;
        }
        if (activityAlreadyStarted) {
            try {
                startedActivityNames.remove(activity.toString());
            } catch (Throwable e) {
            }
        }

        dispatchState(STATE_STOPPED, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    static final int STATE_RESUMED = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_STOPPED = 4;
    static final int STATE_STARTED = 1;
}
