/*
 * Tracks activity lifecycle through one process-wide instance registered as Application callbacks,
 * forwards each event to its listeners, and works out whether the app is in the foreground.
 * Started activities are kept as weak references: the first one to start flips the state to
 * foreground and fires onBackToForeground, and emptying the list on stop flips it back and fires
 * onBackToBackground. The most recently resumed activity is held weakly for getCurrentActivity.
 * Event handling is skipped until the first onActivityCreated, and whenever
 * ActivityTracker.isMonitorDisabled() returns true. Listener exceptions are caught and printed,
 * not passed back to the framework.
 */
package com.kwad.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class ActivityMonitor implements
        Application.ActivityLifecycleCallbacks {
    /**
     * Starts true, so isForeground() reports false until the first activity start is seen.
     */
    private boolean background = true;
    /**
     * Weak so the monitor never keeps an activity alive; it is set only on resume and is not
     * cleared on pause or destroy.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Copy-on-write, so dispatch loops iterate a snapshot and addListener during dispatch cannot
     * cause ConcurrentModificationException.
     */
    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds activities between start and stop, with no duplicates by identity; its size drives the
     * foreground state.
     */
    private final List<WeakReference<Activity>> startedActivities = new ArrayList<>();
    private boolean activityCreated = false;
    /**
     * Once any activity is created this flag stays true, so from then on skipping depends only on
     * ActivityTracker.isMonitorDisabled(); starts that happen before the first create are never
     * counted.
     */
    private boolean shouldSkipCallbacks() {

        return  ActivityTracker.isMonitorDisabled()
                || !activityCreated;
    }

    public final void addListener(ActivityListener listener) {
        listeners.add(listener);
    }


    public final Activity getCurrentActivity() {
        WeakReference<Activity> reference = currentActivity;
        // Null before the first resume; get() below also returns null once the activity has been
        // collected.
        if (reference == null) return null;

        return reference.get();
    }


    
    /**
     * Expects an Application context; any other Context fails the cast, which is caught and
     * printed, leaving the monitor unregistered.
     */
    public final void register(@NonNull Context context) {
        try {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    public final boolean isForeground() {
        return !background;
    }

    
    public final boolean isActivityCreated() {
        return activityCreated;
    }
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set before the skip check, so this first create is itself forwarded unless the monitor
        // is disabled.
        activityCreated = true;
        if (shouldSkipCallbacks()) {
            return;
        }
        // A listener that throws stops the rest of this loop for this event; the exception is
        // printed, not rethrown.
        try {
            for (ActivityListener listener : listeners) {
                listener.onCreated(activity,savedInstanceState);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (shouldSkipCallbacks()) {
            return;
        }
        try {
            for (ActivityListener listener : listeners) {
                listener.onDestroyed(activity);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (shouldSkipCallbacks()) {
            return;
        }
        try {
            for (ActivityListener listener : listeners) {
                listener.onPaused(activity);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (shouldSkipCallbacks()) {
            return;
        }
        try {
            // Updated before listeners run, so getCurrentActivity() already returns this activity
            // inside onResumed.
            currentActivity = new WeakReference<>(activity);
            for (ActivityListener listener : listeners) {
                listener.onResumed(activity);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (shouldSkipCallbacks()) {
            return;
        }
        try {
            // Compared by identity, so a repeated start of an already tracked activity does not
            // add a second entry.
            boolean exists = false;
            for (WeakReference<Activity> startedActivity : startedActivities) {
                if (startedActivity.get() == activity) {
                    exists = true;
                    break;
                }
            }
            if (!exists) startedActivities.add(new WeakReference<>(activity));
            // The first started activity means the app came to the foreground
            if (startedActivities.size() == 1) {
                // Example: A starts and the size becomes 1, so foreground fires; B then starts,
                // the size is 2, and nothing fires.
                background = false;
                for (ActivityListener listener : listeners) {
                    listener.onBackToForeground();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (shouldSkipCallbacks()) {
            return;
        }
        try {
            // With a null activity nothing is removed, but the size check below still runs.
            if (activity != null) {
                Iterator<WeakReference<Activity>> iterator = startedActivities.iterator();
                while (iterator.hasNext()) {
                    WeakReference<Activity> reference = iterator.next();
                    if (reference != null) {
                        Activity _activity = reference.get();
                        // Drop the stopped activity and any already collected ones
                        if (_activity == activity || _activity == null) {
                            // Removing collected entries stops activities whose stop was never
                            // seen from keeping the count above zero.
                            iterator.remove();
                        }
                    }
                }
            }
            // Example: A and B started gives size 2; stopping A leaves 1 and the app stays
            // foreground; stopping B empties the list, sets background and fires
            // onBackToBackground.
            if (startedActivities.size() == 0) {
                background = true;
                for (ActivityListener listener : listeners) {
                    listener.onBackToBackground();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Private, so the only instance is SingletonHolder.INSTANCE.
     */
    private ActivityMonitor() {
    }

    /**
     * Holder idiom: INSTANCE is built on first access to this class, and JVM class initialisation
     * makes that creation happen once, even across threads.
     */
    final static class SingletonHolder {
        final static ActivityMonitor INSTANCE = new ActivityMonitor();
    }

}
