package mivevan.android.appcompat;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The trail of the last steps the app went through (start tasks, entry routes, activities
 * created and destroyed), attached to crash and error reports. toString gives the trail,
 * oldest first, e.g. "TripApplication>InitCodeTrackWork>+HomeActivity".
 */
public class CodeFlowTracker {

    private static final int MAX_STEPS = 50;

    private static final CodeFlowTracker INSTANCE = new CodeFlowTracker();

    private final Deque<String> steps = new ArrayDeque<>();

    public static CodeFlowTracker getInstance() {
        return INSTANCE;
    }

    public static CodeFlowTracker getFlow() {
        return INSTANCE;
    }

    public static CodeFlowTracker getCodeFlow() {
        return INSTANCE;
    }

    public synchronized void track(String step) {
        if (steps.size() >= MAX_STEPS) {
            steps.removeFirst();
        }
        steps.addLast(String.valueOf(step));
    }

    public void onActivityCreated(Activity activity) {
        track("+" + activity.getClass().getSimpleName());
    }

    public void onActivityDestroyed(Activity activity) {
        track("-" + activity.getClass().getSimpleName());
    }

    @Override
    public synchronized String toString() {
        return String.join(">", steps);
    }
}
