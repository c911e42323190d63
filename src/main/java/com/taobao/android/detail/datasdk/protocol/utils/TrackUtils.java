/*
 * Forwards tracking calls (page enter, leave, update and destroy, exposure and disappearance,
 * clicks and custom events) to the track adapter fetched from DetailAdapterManager on every call.
 * When no adapter is registered, every method returns without effect and getExtra returns null.
 * Click tracking passes through layers: a map form turns entries into key-value pairs, these go
 * through ctrlClicked to ctrlClickedOnPage, and that is where the Activity check and the adapter
 * call happen.
 */
package com.taobao.android.detail.datasdk.protocol.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.taobao.android.detail.datasdk.protocol.adapter.DetailAdapterManager;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import java.util.Map;
import java.util.Properties;

public class TrackUtils {

    public static void commitEvent(Context ctx, String pageName, String arg, Properties prop) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.commitEvent(ctx, pageName, arg, prop);
        }
    }

    public static void commitEvent(String pageName, String arg, Properties prop) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.commitEvent(pageName, arg, prop);
        }
    }

    public static void appearTrack(String spmD, int index, Object flag, Object scm, Object pvid, String... keyValues) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.appearTrack(spmD, index, flag, scm, pvid, keyValues);
        }
    }

    /**
     * This overload differs from the Properties form by its int pageName and trailing varargs; the
     * Context-free variant below differs only in leaving out ctx.
     */
    public static void commitEvent(Context ctx, String eventId, int pageName, Object arg1, Object arg2, Object arg3, String... args) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.commitEvent(ctx, eventId, pageName, arg1, arg2, arg3, args);
        }
    }

    public static void commitEvent(String eventId, int pageName, Object arg1, Object arg2, Object arg3, String... args) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.commitEvent(eventId, pageName, arg1, arg2, arg3, args);
        }
    }

    /**
     * 控件点击
     */
    public static void ctrlClicked(Context context, String pageName, Map<String, String> arg2) {
        // Stays null for a null or empty map, so the adapter then receives a null pairs array
        // rather than an empty one.
        Pair<String, String>[] keyValues = null;
        if (arg2 != null && arg2.size() > 0) {
            keyValues = new Pair[arg2.size()];
            int idx = 0;
            // Pairs follow the map's key iteration order; for a map {a=1, b=2} iterated a then b,
            // the array is [(a,1),(b,2)] and idx ends at 2, matching the array length.
            for (String key : arg2.keySet()) {
                keyValues[idx] = new Pair<String, String>(key, arg2.get(key));
                idx++;
            }
        }
        // The pageName received here lands in the arg parameter of the varargs overload, and no
        // page name is passed on.
        ctrlClicked(context, pageName, keyValues);
    }

    /**
     * 控件点击
     */
    @SafeVarargs
    public static void ctrlClicked(Context context, String arg, Pair<String, String>... args) {
        // Passes null as the page name, so callers of this form cannot name the page.
        ctrlClickedOnPage(context, null, arg, args);
    }

    /**
     * 控件点击
     */
    @SafeVarargs
    public static void ctrlClickedOnPage(Context context, String pageName, String arg, Pair<String, String>... args) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        // The adapter check comes before the context check, so with no adapter a non-Activity
        // context is accepted silently.
        if (trackAdapter == null) {
            return;
        }

        // A null context also fails instanceof, so it throws here too when an adapter is
        // registered.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be activity");
        }
        trackAdapter.ctrlClickedOnPage(context, pageName, arg, args);
    }

    /**
     * 埋点事件
     */
    public static void customEvent(String pageName, String arg1, Map<String, String> arg2) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter == null) {
            return;
        }

        trackAdapter.customEvent(pageName, arg1, arg2);
    }

    public static void disappearTrack(String spmD, int index, Object flag, Object scm, Object pvid, String... keyValues) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.disappearTrack(spmD, index, flag, scm, pvid, keyValues);
        }
    }

    /**
     * Returns null both when no adapter is registered and whenever the adapter itself returns
     * null, so callers cannot tell the two cases apart.
     */
    public static String getExtra(ITrackAdapter.TrackExtra extra) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            return trackAdapter.getExtra(extra);
        }

        return null;
    }

    /**
     * 更新properties
     */
    public static void newPageUpdate(Activity activity, String pageName, Map<String, String> arg2) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter == null) {
            return;
        }

        trackAdapter.newPageUpdate(activity, pageName, arg2);
    }

    public static void pageDestroy(String pageName) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.pageDestroy(pageName);
        }
    }

    public static void pageEnter(Activity thisPage, String pageName, String arg1, String arg2) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.pageEnter(thisPage, pageName, arg1, arg2);
        }
    }

    public static void pageLeave(Activity thisPage, String arg1, String arg2) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.pageLeave(thisPage, arg1, arg2);
        }
    }

    /**
     * The Properties and Map overloads reach different adapter methods; the static type of prop
     * picks one, and a bare null literal would be ambiguous at compile time.
     */
    public static void pageUpdate(Activity thisPage, String pageName, Properties prop) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.pageUpdate(thisPage, pageName, prop);
        }
    }

    public static void pageUpdate(Activity thisPage, String pageName, Map<String, String> prop) {
        ITrackAdapter trackAdapter = DetailAdapterManager.getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.pageUpdate(thisPage, pageName, prop);
        }
    }
}
