/*
 * Reports page enter and leave events for activities that expose a page name through
 * TrackUrlParams or TrackParams, and switches exposure tracking on the activity's
 * TrackerFrameLayout on and off. On enter, the frame's ignore tag is cleared and the page is
 * resolved. The page is then reported to TripUserTrack with the intent extras, and its spm-cnt is
 * pushed. On leave, the page is reported as left and the ignore tag is set again. An activity
 * whose TrackSkip.skipTrack() is true is not tracked, and an empty page name stops both paths.
 * Each method first hands the call to $surgeonFlag when InstrumentAPI reports support for its key.
 */
package com.taobao.trip.common.app.track;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.app.BaseActivity;
import com.ut.mini.exposure.ExposureUtils;
import com.ut.mini.exposure.TrackerFrameLayout;

import mivevan.android.uniapi.UniApi;

public class ActivityPageTracker implements PageTracker {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void trackPageEnter(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, activity});
            return;
        }
        if (activity instanceof TrackSkip && ((TrackSkip) activity).skipTrack()) {
            UniApi.getLogger().d("ActivityPageTracker", "trackPageEnter skipTrack=true");
            return;
        }

        // The ignore tag is cleared before the page-name check, so exposure on the frame resumes
        // even for an activity that has an empty page name and is otherwise not reported.
        View mFramelayout = findTrackerFrame(activity);
        if (mFramelayout != null) {
            ExposureUtils.clearIgnoreTagForExposureView(mFramelayout);
        }
        String pageName = resolvePageName(activity);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // Reading the intent extras may throw; the failure is only logged and the page is still
        // reported, with a null bundle.
        Bundle intentBundle = null;
        try {
            intentBundle = activity.getIntent().getExtras();
        } catch (Throwable t) {
            UniApi.getLogger().w("ActivityPageTracker", t);
        }
        TripUserTrack.getInstance().trackPageEnter(activity, pageName, intentBundle);
        // TrackUrlParams is checked before TrackParams, in the same order resolvePageName uses, so
        // the spm-cnt comes from the same interface as the page name.
        String pageSpmCnt = InstrumentAPI.support($surgeonFlag, "2") ?
                (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, activity}) :
                activity instanceof TrackUrlParams ? ((TrackUrlParams) activity).getPageSpmCnt() :
                        activity instanceof TrackParams ? ((TrackParams) activity).getPageSpmCnt() : "";
        if (!TextUtils.isEmpty(pageName)) {
            TripUserTrack.getInstance().updatePageSpmCnt(activity, pageSpmCnt, pageName);
        }
    }

    @Override
    public void trackPageLeave(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, activity});
            return;
        }
        if (activity instanceof TrackSkip && ((TrackSkip) activity).skipTrack()) {
            UniApi.getLogger().d("ActivityPageTracker", "trackPageLeave skipTrack=true");
            return;
        }
        // Unlike the enter path, the frame's ignore tag below is set only when a page name exists,
        // so an untracked page leaves its frame's exposure state unchanged on leave.
        String pageName = resolvePageName(activity);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        TripUserTrack.getInstance().trackPageLeave(activity);
        View mFramelayout = findTrackerFrame(activity);
        if (mFramelayout != null)
            ExposureUtils.setIgnoreTagForExposureView(mFramelayout);
    }

    /**
     * Returns the name from TrackUrlParams first, then TrackParams, and "" for any other activity,
     * which both callers treat as "do not report".
     */
    private String resolvePageName(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, activity});
        }
        if (activity instanceof TrackUrlParams) {
            return ((TrackUrlParams) activity).getPageName();
        }
        if (activity instanceof TrackParams) {
            return ((TrackParams) activity).getPageName();
        }
        return "";
    }

    /**
     * Yields the TrackerFrameLayout only for a BaseActivity whose content view has that frame as
     * its first child; every other case gives null, which callers skip.
     */
    private View findTrackerFrame(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (View) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, activity});
        }
        if (activity == null || !(activity instanceof BaseActivity)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        if (viewGroup == null)
            return null;
        // 内容视图的第一个子视图若为曝光埋点容器则返回
        if (viewGroup.getChildCount() > 0) {
            View container = viewGroup.getChildAt(0);
            if (container instanceof TrackerFrameLayout) {
                return container;
            }
        }
        return null;
    }
}
