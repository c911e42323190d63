/*
 * Shows or hides a panel with a dimming overlay by animating three views, after first dismissing
 * the soft keyboard. animateViews is the only public entry point. With anima true, it puts a touch
 * listener on the overlay that calls animateViews again with false, so touching the dimmed area
 * closes the panel. With anima false, it removes that listener and plays the exit animations.
 * Every method first checks the static ISurgeon hook: when InstrumentAPI.support accepts the
 * method's key, it passes its arguments to surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.crossbusiness.home.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class AnimUtils {
    private static transient ISurgeon $surgeonFlag;

    public static void animateViews(final Context context, boolean anima, final Activity activity, final View contentCavs,
    		final View panelView, final View overlayView){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context, anima, activity, contentCavs, panelView, overlayView});
            return;
        }
        // The keyboard is hidden before the null checks, so it is dismissed even when nothing gets
        // animated.
        hideSoftInput(activity);
        // contentCavs is not checked here, but anim_in and anim_out call methods on it, so callers
        // must pass a non-null content view.
        if (panelView == null || overlayView == null)
            return;
        if (anima){
            // A new listener is installed on every show call and replaces any earlier one, so at
            // most one close handler is active.
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, v, event});
                    }
                    // Calling back with anima false removes this listener and plays the exit
                    // animation, so one touch closes the panel.
                    animateViews(context, false, activity, contentCavs, panelView, overlayView);
                    // Returning false leaves the touch event unconsumed, so the overlay's own
                    // touch handling still runs.
                    return false;
                }
            });
            // The alpha byte 0xBB is 187 of 255, which gives roughly 73% opaque black behind the
            // panel.
            overlayView.setBackgroundColor(0xBB000000);
            anim_in(context,contentCavs,panelView,overlayView);
        }else{
            overlayView.setOnTouchListener(null);
            anim_out(context,contentCavs,panelView,overlayView);
        }
    }
    private static void hideSoftInput(Activity activity){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{activity});
            return;
        }
        // A null activity skips the keyboard step. Any exception from the window or the service
        // lookup is only logged, so the animation still goes ahead.
        if (activity != null) {
            try {
                View v = activity.getWindow().getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // A flags value of 0 requests no special hide behaviour.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception e) {
                Log.w("StackTrace",e);
            }
        }
    }
    public interface OnAlphaViewTouchListener {

    }
    private static void anim_in(Context context, View contentCavs,View panelView, View overlayView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context, contentCavs, panelView, overlayView});
            return;
        }
        // Running animations on all three views are cleared first, so a quick show after a hide
        // does not leave two animations fighting over one view.
        contentCavs.clearAnimation();
        panelView.clearAnimation();
        overlayView.clearAnimation();
        panelView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_in_down));
        Animation alphaIn = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        // Fill-after keeps the overlay at the final alpha of the fade-in; without it the overlay
        // would jump back to its state before the animation once the fade ended.
        alphaIn.setFillAfter(true);
        overlayView.startAnimation(alphaIn);
        // Visibility is set after the animations start, so all three views appear at the same time
        // as the animations begin.
        contentCavs.setVisibility(View.VISIBLE);
        panelView.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
    }
    private static void anim_out(Context context, View contentCavs,View panelView, View overlayView){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{context, contentCavs, panelView, overlayView});
            return;
        }
        contentCavs.clearAnimation();
        panelView.clearAnimation();
        overlayView.clearAnimation();
        panelView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_out_down));
        overlayView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_out));
        // contentCavs stays VISIBLE in both directions; only the panel and the overlay are
        // switched to GONE.
        contentCavs.setVisibility(View.VISIBLE);
        panelView.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
    }

}
