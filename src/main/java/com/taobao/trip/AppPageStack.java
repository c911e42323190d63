package com.taobao.trip;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities in the order they were created; ActivityInstanceCallback adds each
 * one on create and removes it on destroy.
 */
public class AppPageStack {

    private static final Stack<Activity> sActivities = new Stack<>();

    public static synchronized void addActivity(Activity activity) {
        if (activity != null) {
            sActivities.remove(activity);
            sActivities.push(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /** The live stack; the top activity is its last element. */
    public static Stack<Activity> getActivityStack() {
        return sActivities;
    }

    public static Stack<Activity> getStack() {
        return sActivities;
    }

    /** The activity on top, or null when none is open. */
    public static synchronized Activity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.peek();
    }

    public static Activity getTopPage() {
        return getTopActivity();
    }
}
