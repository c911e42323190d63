/*
 * Base for user-event trackers: subclasses implement startTrack to begin listening and call upload
 * when an event occurs. upload moves the work onto the GlobalExecutorService. There it reads the
 * top activity from RunningPageStack and takes the spm-cnt and page name from that activity or its
 * current fragment. It then commits the event through UniApi's user tracker, with the spm added to
 * the caller's arguments. stopTrack here does nothing beyond the surgeon dispatch; both shown
 * subclasses override it to release what they registered.
 */
package com.taobao.trip.common.app.usereventtrackers;

import android.app.Activity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.track.TrackParams;

import mivevan.android.context.RunningPageStack;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public abstract class UserEventTracker {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Implementations register whatever listener produces events and call upload from it.
     */
    public abstract void startTrack();

    public void stopTrack() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
    }

    /**
     * The event is committed asynchronously, so the page attached to it is the top activity when
     * the task runs, not when upload was called; args may be null or empty.
     */
    public void upload(final String eventName, final Map<String, String> args) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, eventName, args});
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // If no activity is on the stack the event is dropped without any log; the top
                // activity is then fetched a second time and checked again before use.
                if (RunningPageStack.getTopActivity() != null) {
                    try {
                        Activity topActivity = RunningPageStack.getTopActivity();
                        if (topActivity != null) {
                            UniApi.getLogger().d("UserEventTracker", "[" + eventName + "]topActivity: " + topActivity.getClass().getName());
                            String topActivitySpmCnt = "";
                            String topActivityPageName = "";
                            // Sources are tried in order: this package's TrackParams, then mivevan
                            // TrackParams, then the current fragment of a TripBaseActivity. If
                            // none applies, spm and page name stay "".
                            if (topActivity instanceof TrackParams) {
                                topActivitySpmCnt = ((TrackParams) topActivity).getPageSpmCnt();
                                topActivityPageName = ((TrackParams) topActivity).getPageName();
                            } else if (topActivity instanceof mivevan.android.tracker.page.TrackParams) {
                                topActivitySpmCnt = ((mivevan.android.tracker.page.TrackParams) topActivity).getPageSpmCnt();
                                topActivityPageName = ((mivevan.android.tracker.page.TrackParams) topActivity).getPageName();
                            } else if (topActivity instanceof TripBaseActivity) {
                                TripBaseFragment currentFragment = ((TripBaseActivity) topActivity).getCurrentFragment();
                                if (currentFragment != null) {
                                    topActivitySpmCnt = currentFragment.getSpmCnt();
                                    topActivityPageName = currentFragment.getHostPage();
                                }
                            }
                            // spm is put first and the caller's args are merged after it, so a
                            // caller-supplied "spm" key replaces the page's value; for example,
                            // args {spm: a.b} on a page whose spm-cnt is c.d commits spm=a.b.
                            final HashMap<String, String> tripArgs = new HashMap<>();
                            tripArgs.put("spm", topActivitySpmCnt);
                            if (args != null && !args.isEmpty())
                                tripArgs.putAll(args);
                            UniApi.getUserTracker().trackCommitEvent(eventName, topActivityPageName, tripArgs);
                            UniApi.getLogger().d("UserEventTracker", eventName + " | " + tripArgs.toString());
                        }
                    } catch (Throwable t) {
                        // Any failure while reading the page or committing is logged and that
                        // event is lost; nothing is retried.
                        UniApi.getLogger().e("UserEventTracker", t);
                    }
                }
            }
        });
    }

}
