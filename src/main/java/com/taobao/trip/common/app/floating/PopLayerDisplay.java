/*
 * Forwards show, remove and resume requests for an activity's pop layer to the object GetIt.a
 * returns for Poplayer.class. The one-argument showPoplayer reads the spm and intent extras from
 * the activity itself, while the three-argument form takes them from the caller. Each body past
 * the hotpatch check catches Throwable, writes it to the Android log under the tag StackTrace and
 * returns normally, so failures inside it never reach the calling activity.
 */
package com.taobao.trip.common.app.floating;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.getit.GetIt;
import mivevan.android.poplayer.Poplayer;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.uniapi.UniApi;

public class PopLayerDisplay {
    // Hotpatch hook; calls are dispatched through it when a patch is installed
    private static transient ISurgeon $surgeonFlag;

    /**
     * The spm comes from either TrackParams interface, the mivevan one first. If the activity
     * implements neither, spm stays null rather than "".
     */
    public static void showPoplayer(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{activity});
            return;
        }
        try {
            UniApi.c().d("com.taobao.trip.common.app.floating.PopLayerDisplay", "showpoplayer is coming====");
            String spmCnt = null;
            // The mivevan TrackParams is the imported one, so the bare name refers to it and the
            // common.app.track interface must be written in full.
            if (activity instanceof TrackParams) {
                spmCnt = ((TrackParams) activity).getPageSpmCnt();
            } else if (activity instanceof com.taobao.trip.common.app.track.TrackParams) {
                spmCnt = ((com.taobao.trip.common.app.track.TrackParams) activity).getPageSpmCnt();
            }
            // There is no null check here: a null activity or intent throws NullPointerException,
            // which the catch absorbs, so nothing is shown. Null extras are passed on unchanged.
            Bundle actParam = activity.getIntent().getExtras();
            GetIt.a(Poplayer.class).showPoplayer(activity, spmCnt, actParam);
        } catch (Throwable t) {
            Log.w("StackTrace", t);
            UniApi.c().d("com.taobao.trip.common.app.floating.PopLayerDisplay", "showpoplayer is Exception====" + t.getLocalizedMessage());
        }
    }

    /**
     * Unlike the one-argument form, spmCnt and actParam are passed through untouched, so a null or
     * "" reaches Poplayer as given.
     */
    public static void showPoplayer(final Activity activity, final String spmCnt, final Bundle actParam) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{activity, spmCnt, actParam});
            return;
        }
        try {
            UniApi.c().d("com.taobao.trip.common.app.floating.PopLayerDisplay", "showpoplayer is coming====");
            GetIt.a(Poplayer.class).showPoplayer(activity, spmCnt, actParam);
        } catch (Throwable t) {
            Log.w("StackTrace", t);
            UniApi.c().d("com.taobao.trip.common.app.floating.PopLayerDisplay", "showpoplayer is Exception====" + t.getLocalizedMessage());
        }

    }

    /**
     * Takes only the activity; no spm or extras are needed to remove the layer.
     */
    public static void removePoplayer(final Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{activity});
            return;
        }
        try {
            UniApi.c().d("com.taobao.trip.common.app.floating.PopLayerDisplay", "removePoplayer is coming====");
            GetIt.a(Poplayer.class).removePoplayer(activity);
        } catch (Throwable t) {
            Log.w("StackTrace", t);
            UniApi.c().d("com.taobao.trip.common.app.floating.PopLayerDisplay", "removePoplayer is Exception====" + t.getLocalizedMessage());
        }
    }

    /**
     * Hands the activity to resumePoplayer with no spm or extras, using the same catch-and-log
     * handling as the show methods.
     */
    public static void resumePoplayer(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{activity});
            return;
        }
        try {
            UniApi.c().d("com.taobao.trip.common.app.floating.PopLayerDisplay", "showpoplayer is coming====");
            GetIt.a(Poplayer.class).resumePoplayer(activity);
        } catch (Throwable t) {
            Log.w("StackTrace", t);
            UniApi.c().d("com.taobao.trip.common.app.floating.PopLayerDisplay", "showpoplayer is Exception====" + t.getLocalizedMessage());
        }
    }
}
