/*
 * Base class for the strategies that show a message as a view. execute finds the top activity,
 * records an error and stops if the activity or the model is missing, and otherwise calls the
 * subclass's show on the UI thread. show builds the view and passes it to addToActivity. remove
 * detaches a view.
 */
package com.taobao.trip.commonbusiness.realtimemessage.strategy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.taobao.trip.commonbusiness.realtimemessage.RealTimeMessageModel;
import com.taobao.trip.commonbusiness.realtimemessage.RealTimeTrackUtils;
import com.taobao.trip.commonbusiness.realtimemessage.RealTimeUtils;

/**
 * Shows a message's view over the top activity's content, on the main thread.
 */
abstract class ViewMessageStrategy implements RealtimeMessageStrategy {

    /**
     * Used when a message's duration is 0 or less.
     */
    private static final long DEFAULT_DURATION_SECONDS = 3;

    @Override
    public void execute(final RealTimeMessageModel model) {
        final Activity activity = RealTimeUtils.getTopActivity();
        if (activity == null || model == null) {
            RealTimeTrackUtils.errorTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_RULE_EXECUTE, null);
            return;
        }
        // Views may only be added on the UI thread; runOnUiThread runs the task at once if the
        // caller is already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(activity, model);
            }
        });
    }

    abstract void show(Activity activity, RealTimeMessageModel model);

    /** Adds the view with the given gravity; with a duration above 0 it is removed after that many seconds, 0 or less meaning 3. */
    static void addToActivity(Activity activity, final View view, int gravity, long durationSeconds, boolean timed) {
        // A gravity of -1 means the view fills the whole content area and gets no gravity, as the
        // poplayer needs. Any other value gives a full-width, wrap-height view placed by that
        // gravity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                gravity == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gravity != -1) {
            lp.gravity = gravity;
        }
        activity.addContentView(view, lp);
        // When timed is false, no timer runs and the view stays until something else removes it.
        if (timed) {
            // Example: a duration of 5 gives 5000 ms, and a duration of 0 gives 3000 ms.
            long seconds = durationSeconds > 0 ? durationSeconds : DEFAULT_DURATION_SECONDS;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remove(view);
                }
            }, seconds * 1000);
        }
    }

    /**
     * Does nothing when the view is already detached, so a tap and the timer can both call it.
     */
    static void remove(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
