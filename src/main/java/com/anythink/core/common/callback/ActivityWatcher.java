/*
 * Marks the start of a foreground session by counting activity start and stop callbacks. The first
 * start of a session runs registerStartupListener, which refreshes EventStore and posts event 21
 * through AdEventDispatcher. A session also starts from the constructor when startNow is true, or
 * from a pause when no session is flagged. startedActivityCount, sessionStarted, stopPending and
 * activeActivities hold state shared by all callbacks. The constructor also registers a
 * CoreManager listener that switches the error logger's active flag when the logger is enabled.
 */
package com.anythink.core.common.callback;

import android.app.Activity;
import android.os.Bundle;

import com.anythink.core.common.cache2.AdEventDispatcher;
import com.anythink.core.common.cache2.EventStore;
import com.anythink.core.common.model.Offer;

import java.util.concurrent.ConcurrentHashMap;

public final class ActivityWatcher implements android.app.Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onActivityStarted and onActivityStopped; when it returns to 0, the
     * session ends.
     */
    int startedActivityCount;
    boolean stopPending = false;
    /**
     * Ensures registerStartupListener runs once per session; it is cleared when the count reaches
     * 0.
     */
    boolean sessionStarted = false;

    /**
     * Keyed by activity.toString(); the value is always true, so only presence matters.
     */
    ConcurrentHashMap<String, Boolean> activeActivities = new ConcurrentHashMap<>(3);

    public ActivityWatcher(boolean startNow) {
        if (startNow) {
            this.sessionStarted = true;
            registerStartupListener();
        }

        // Calls setActive(state) only when a logger exists and is enabled; otherwise the state
        // change is ignored.
        CoreManager.getInstance().addStateChangeListener(new StateChangeListener() {
            @Override
            public final void onStateChanged(boolean state) {

                ErrorLogger logger = CoreManager.getInstance().getErrorLogger();

                if (state) {
                    if (logger != null && logger.isEnabled()) {
                        logger.setActive(true);
                    }

                } else {
                    if (logger != null && logger.isEnabled()) {
                        logger.setActive(false);
                    }
                }
            }
        });
    }

    /**
     * Refreshes EventStore before posting, then sends a new Offer with event 21 to the dispatcher
     * for CoreManager's context.
     */
    private static void registerStartupListener() {
        EventStore.refresh();
        Offer offer = new Offer();
        AdEventDispatcher.getInstance(CoreManager.getInstance().getContext()).postEvent(21, offer);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        this.startedActivityCount++;
        this.activeActivities.put(activity.toString(), true);
        // For example, the first start after the watcher is created with startNow false takes the
        // count from 0 to 1 and opens the session.
        if (this.startedActivityCount == 1 && !this.sessionStarted) {
            this.sessionStarted = true;
            registerStartupListener();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        // Example: activity A started before registration stops, so the count goes from 0 to -1. A
        // is not in the map, so the block below resets it to 0 and ends the session.
        this.startedActivityCount--;
        boolean containsKey = this.activeActivities.containsKey(activity.toString());

        // an activity started before this watcher was registered is compensated once
        if (!this.stopPending && !containsKey) {
            this.stopPending = true;
            this.startedActivityCount++;
        }

        // Any exception from the removal is swallowed so that the count update below still
        // happens.
        if (containsKey) {
            try {
                this.activeActivities.remove(activity.toString());
            } catch (Throwable th) {
            }
        }

        if (this.startedActivityCount == 0) {
            this.sessionStarted = false;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        // Gives a second way to open a session, for pauses that arrive while no session is
        // flagged.
        if (!this.sessionStarted) {
            this.sessionStarted = true;
            registerStartupListener();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }
}
