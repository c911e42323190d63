/*
 * Shows and removes a feedback popup through the PopFeedback singleton, calling getInstance, show
 * and removeIfNeed by reflection. The one-argument showFeedback derives the spm and intent extras
 * from the activity and then calls the three-argument form. Each body past the hotpatch check runs
 * inside a catch of Throwable, so a failure there is recorded rather than thrown to the caller.
 */
package com.taobao.trip.common.app.floating;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.track.TrackParams;
import com.taobao.trip.commonbusiness.popfeedback.PopFeedback;

import mivevan.android.uniapi.UniApi;

public class FeedBackDisplay {
    // Hotpatch hook; calls are dispatched through it when a patch is installed
    private static transient ISurgeon $surgeonFlag;

    public static void showFeedback(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{activity});
            return;
        }
        try {
            // With a null activity or intent nothing is shown; extras may still be null and are
            // passed on as they are.
            if (activity != null && activity.getIntent() != null) {
                String spmCnt = "";
                Bundle actParam = activity.getIntent().getExtras();
                // Spm order: a TripBaseActivity uses its active fragment's spm, or "" when there
                // is no active fragment; otherwise a TrackParams activity gives its page spm; any
                // other activity keeps "".
                if (activity instanceof TripBaseActivity) {
                    TripBaseFragment TripBaseFragment = ((TripBaseActivity) activity).getActiveFragment();
                    spmCnt = TripBaseFragment != null ? TripBaseFragment.getSpmCnt() : "";
                } else if (activity instanceof TrackParams) {
                    spmCnt = ((TrackParams) activity).getPageSpmCnt();
                }
                showFeedback(activity, spmCnt, actParam);
            }
        } catch (Throwable t) {
            UniApi.c().e("FeedBackDisplay", "feedback is Exception====" + t.getLocalizedMessage());
        }
    }

    public static void showFeedback(final Activity activity, final String spmCnt, final Bundle actParam) {
        // The three-argument form has index "1" and the one-argument form "2"; static methods
        // dispatch only their parameters, with no receiver.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{activity, spmCnt, actParam});
            return;
        }
        UniApi.c().d("FeedBackDisplay", "feedback is coming==" + spmCnt);
        try {
            // getInstance is static and is invoked with a null receiver; when it returns null the
            // popup is silently skipped.
            Object feedback = PopFeedback.class.getDeclaredMethod("getInstance").invoke(null);
            if (feedback != null) {
                PopFeedback.class.getDeclaredMethod("show", Activity.class,
                        String.class, Bundle.class).invoke(feedback, activity, spmCnt, actParam);
            }
        } catch (Throwable t) {
            UniApi.c().e("FeedBackDisplay", "feedback is Exception====" + t.getLocalizedMessage());
        }
    }

    public static void removeFeedback() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[0]);
            return;
        }

        try {
            Object feedback = PopFeedback.class.getDeclaredMethod("getInstance").invoke(null);
            if (feedback != null) {
                // removeIfNeed takes no arguments, so removal needs no activity or spm.
                PopFeedback.class.getDeclaredMethod("removeIfNeed").invoke(feedback);
            }
        } catch (Throwable t) {
            UniApi.c().e("FeedBackDisplay", "remove feedback is Exception====" + t.getLocalizedMessage());
        }
    }
}
