/*
 * Gives a listener with empty defaults: each per-activity callback casts its argument to Activity
 * and forwards it to the matching handle method, so a subclass overrides only the handle methods
 * it needs.
 */
package com.kwad.sdk.core.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Implements the raw type, so T is erased to Object and the parameters below are Object; a
 * non-Activity argument makes the cast throw ClassCastException.
 */
public abstract class ActivityListenerAdapter implements  ActivityListener {

    @Override
    public void onPaused(Object activity) {
        handlePaused((Activity)activity);
    }

    @Override
    public void onDestroyed(Object activity) {
        handleDestroyed((Activity)activity);
    }

    @Override
    public void onStopped(Object activity) {
        handleStopped((Activity)activity);
    }

    @Override
    public void onResumed(Object activity) {
        handleResumed((Activity)activity);
    }

    @Override
    public void onCreated(Object activity, Bundle savedInstanceState) {
        handleCreated((Activity)activity,savedInstanceState);
    }

    /**
     * Background and foreground changes are ignored unless a subclass overrides these two methods.
     */
    @Override
    public void onBackToBackground() {

    }

    @Override
    public void onBackToForeground() {

    }

    public void handlePaused(Activity activity) {

    }
    public void handleDestroyed(Activity activity) {

    }
    public void handleStopped(Activity activity) {

    }
    public void handleResumed(Activity activity) {

    }

    public void handleCreated(Activity activity, Bundle savedInstanceState){}

    public void handleObjectPaused(java.lang.Object p0) {}
    public void handleObjectDestroyed(java.lang.Object p0) {}
    public void handleObjectResumed(java.lang.Object p0) {}
}
